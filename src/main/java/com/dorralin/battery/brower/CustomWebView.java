/*
 * Wraps WebView with fixed settings and forwards page, progress, title, icon and download events
 * to three optional listeners set by the host. The constructors run initSettings, which installs a
 * page client and a chrome client that each hold this view only weakly, plus this view as its own
 * download listener. Page loads start with images off, and they are switched on when the first
 * page finishes. Links with http or https schemes are reported and left to the WebView, while
 * other schemes are handed to the system as a view intent. The host calls release to stop and
 * destroy the view.
 */
package com.dorralin.battery.brower;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * Each listener field may be null, and every forwarding path checks for that before calling it.
 */
public class CustomWebView extends WebView implements DownloadListener {
    private PageListener pageListener;
    private DownloadCallback downloadCallback;
    private ChromeListener chromeListener;

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setChromeListener(ChromeListener chromeListener) {
        this.chromeListener = chromeListener;
    }

    public interface PageListener {
        void onOverrideUrl(WebView view, String url);

        void onPageStarted2(WebView view, String url, Bitmap icon);

        void onPageFinished2(WebView view, String url);

        void onProgressChanged2(WebView view, int progress);

        void onReceivedError2(WebView v, int errorCode, String description, String failingUrl);
    }

    public interface ChromeListener {
        void onReceivedTitle2(WebView view, String title);

        void onReceivedIcon2(WebView view, Bitmap bm);
    }

    public interface DownloadCallback {
        void onDownloadStart2(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
    }

    public CustomWebView(Context context) {
        super(context);
        initSettings(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    /**
     * Called by every constructor, so every instance gets the same settings and clients.
     */
    private void initSettings(Context context) {
        WebSettings settings = this.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabasePath(context.getFilesDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportMultipleWindows(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);

        // Images are enabled again once the page has finished loading
        settings.setLoadsImagesAutomatically(false);
        // The clients hold this view through weak references, so they can't keep a destroyed view
        // alive.
        this.setWebViewClient(new PageClient(this));
        this.setDownloadListener(this);
        this.setWebChromeClient(new ChromeClient(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From Honeycomb on, the view is drawn in a software layer.
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Stops loading and destroys this view.
     */
    public void release() {
        // Loading is stopped and child views removed before destroy, and the view must not be used
        // after this.
        this.stopLoading();
        this.removeAllViews();
        this.destroy();
    }

    private static class PageClient extends WebViewClient {
        /**
         * A weak reference that turns null once the view is collected, which makes each callback
         * return early.
         */
        private WeakReference<CustomWebView> viewRef;
        private final static String TAG = PageClient.class.getSimpleName();

        public PageClient(CustomWebView view) {
            viewRef = new WeakReference<CustomWebView>(view);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            CustomWebView outer = viewRef.get();
            if (outer == null) {
                // Returning false lets the WebView load the URL itself.
                return false;
            }
            Context context = outer.getContext();
            try {
                // http和https协议开头的执行正常的流程
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    if (outer.pageListener != null) {
                        // The listener is only told about the URL; the method still returns false
                        // below, so the WebView goes on loading it.
                        outer.pageListener.onOverrideUrl(outer, url);
                    }
                } else {
                    try {
                        // Schemes other than http and https, such as tel: or an app scheme, are
                        // opened through the system.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                        // Returning true stops the WebView from trying to load a scheme it can't
                        // handle.
                        return true;
                    } catch (Exception e) {
                        // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        Log.e(TAG, "内置浏览器加载html5时,html5要求启动第三方应用时失败,推测可能是没安装这个应用" + e.getMessage());
                        return false;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "内置浏览器加载html5时,html5要求启动第三方应用时失败,推测可能是没安装这个应用" + e.getMessage());
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of going on.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            super.onPageStarted(view, url, icon);
            CustomWebView outer = viewRef.get();
            if (outer == null || outer.pageListener == null) {
                return;
            }
            outer.pageListener.onPageStarted2(view, url, icon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CustomWebView outer = viewRef.get();
            if (outer == null) {
                return;
            }
            // Images were turned off in initSettings; the first finished page turns them on, and
            // later pages find them already on.
            WebSettings outerSettings = outer.getSettings();
            if (!outerSettings.getLoadsImagesAutomatically()) {
                outerSettings.setLoadsImagesAutomatically(true);
            }
            if (outer.pageListener == null) {
                return;
            }
            // Images are turned on before this check, so they are enabled even with no listener
            // set.
            outer.pageListener.onPageFinished2(view, url);

        }

        @Override
        public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
            CustomWebView outer = viewRef.get();
            if (outer == null || outer.pageListener == null) {
                return;
            }
            outer.pageListener.onReceivedError2(v, errorCode, description, failingUrl);
        }
    }

    private static class ChromeClient extends WebChromeClient {
        private WeakReference<CustomWebView> viewRef;

        public ChromeClient(CustomWebView view) {
            viewRef = new WeakReference<CustomWebView>(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            CustomWebView outer = viewRef.get();
            if (outer == null || outer.pageListener == null) {
                return;
            }
            // Progress is sent to pageListener, not chromeListener, even though it comes from the
            // chrome client.
            outer.pageListener.onProgressChanged2(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            CustomWebView outer = viewRef.get();
            if (outer == null || outer.chromeListener == null) {
                return;
            }
            outer.chromeListener.onReceivedTitle2(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            CustomWebView outer = viewRef.get();
            if (outer == null || outer.chromeListener == null) {
                return;
            }
            outer.chromeListener.onReceivedIcon2(view, icon);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Without a callback the download request is ignored.
        if (downloadCallback != null) {
            downloadCallback.onDownloadStart2(url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }

}
