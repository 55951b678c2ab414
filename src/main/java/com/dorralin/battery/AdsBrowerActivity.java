/*
 * Acts as the listener for its own CustomWebView. Page callbacks show, advance and hide the
 * progress bar, the title callback sets the toolbar title, and the download callback sends apk
 * links to the download library. start builds the intent with the URL under EXTRA_URL, onCreate
 * sets all three listeners before loading it, and onDestroy releases the web view. Back steps
 * through web history first and leaves the screen only when there is none.
 */
package com.dorralin.battery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dorralin.battery.brower.CustomWebView;
import com.dorralin.battery.utils.AppInstaller;
import com.dorralin.battery.utils.FileNameUtils;
import com.dorralin.battery.utils.LogUtils;
import com.download.core.DownloadTask;
import com.download.core.callback.DownloadListener;
import com.download.core.entity.DownloadInfo;

import java.io.File;

/**
 * In-app browser: loads the URL it was started with in a CustomWebView, shows the page title in the
 * toolbar and the load progress under it, and downloads apks with the download library, then hands
 * them to the installer.
 */
public class AdsBrowerActivity extends BaseActivity implements CustomWebView.PageListener,
        CustomWebView.ChromeListener, CustomWebView.DownloadCallback {
    /**
     * Key of the URL extra; onCreate loads whatever string it holds.
     */
    public static final String EXTRA_URL = "url";
    /**
     * The standard Android MIME type of an apk.
     */
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private CustomWebView webView;
    private ProgressBar progress;

    public static void start(Context ctx, String url) {
        Intent intent = new Intent(ctx, AdsBrowerActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a context that is not an activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_brower);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.news_browser_title);
        progress = (ProgressBar) findViewById(R.id.progress);
        webView = (CustomWebView) findViewById(R.id.web_view);
        webView.setPageListener(this);
        webView.setChromeListener(this);
        webView.setDownloadCallback(this);
        // The listeners are set before loadUrl so the first page's start and progress events reach
        // the progress bar.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.release();
        super.onDestroy();
    }

    @Override
    public void onReceivedTitle2(WebView view, String title) {
        // Once the page reports a title, it replaces the fixed news_browser_title set in onCreate.
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onReceivedIcon2(WebView view, Bitmap bm) {
    }

    @Override
    public void onOverrideUrl(WebView view, String url) {
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap icon) {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged2(WebView view, int newProgress) {
        progress.setProgress(newProgress);
    }

    @Override
    public void onReceivedError2(WebView v, int errorCode, String description, String failingUrl) {
        // An error hides the progress bar just as a finished page does.
        progress.setVisibility(View.GONE);
    }

    /**
     * Only apks are downloaded (into the app's files folder); each finished one goes to the installer.
     */
    @Override
    public void onDownloadStart2(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        String fileName = FileNameUtils.getFileName(url.split("[?#]")[0]);
        // Either sign is enough, the apk MIME type or a name ending in .apk; anything else returns
        // without downloading.
        if (!APK_MIME.equals(mimetype) && !fileName.endsWith(".apk")) {
            return;
        }
        // The listener holds the application context, so a download that finishes after this
        // screen closes still has a live context to install with.
        final Context app = getApplicationContext();
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.savePath = getFilesDir().getAbsolutePath() + File.separator
                + (fileName.endsWith(".apk") ? fileName : fileName + ".apk");
        // Each download starts its own task at once; nothing here keeps a reference to it or
        // cancels it.
        new DownloadTask(null, info, this, new DownloadListener() {
            @Override
            public void onDownloadPreExecute(DownloadInfo info) {
            }

            @Override
            public void onDownloadProgress(DownloadInfo info, int progress, int total) {
            }

            @Override
            public void onDownloadSuccess(DownloadInfo info, int code) {
                // Installation runs only on success; a failure is only logged.
                AppInstaller.install(app, info.savePath);
            }

            @Override
            public void onDownloadFailure(DownloadInfo info, int code, String msg) {
                LogUtils.d("AdsBrowerActivity", "download failed: " + info.url + " " + code + " " + msg);
            }
        }).start();
    }
}
