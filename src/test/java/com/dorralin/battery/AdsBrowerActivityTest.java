/*
 * Opens AdsBrowerActivity on an ApkServer page and calls the chrome client's title callback and
 * the web client's page-finished callback by hand, since the WebView loads nothing here. It then
 * feeds two downloads to the download listener: the pdf must be ignored and the apk fetched into
 * the files directory and handed to the installer.
 */
package com.dorralin.battery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AdsBrowerActivityTest {

    @Test
    public void apkDownloadGoesToInstallerOtherDownloadsAreLeft() throws Exception {
        ApkServer server = new ApkServer();
        try {
            Intent start = new Intent().putExtra(AdsBrowerActivity.EXTRA_URL, server.url("/page"));
            AdsBrowerActivity browser = Robolectric.buildActivity(AdsBrowerActivity.class, start).setup().get();
            WebView web = browser.findViewById(R.id.web_view);
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Game news");
            assertEquals("Game news", browser.getSupportActionBar().getTitle());
            shadowOf(web).getWebViewClient().onPageFinished(web, server.url("/page"));
            assertEquals(View.GONE, browser.findViewById(R.id.progress).getVisibility());
            DownloadListener downloads = shadowOf(web).getDownloadListener();
            downloads.onDownloadStart(server.url("/doc.pdf"), "", "", "application/pdf", 10);
            // The query string is dropped from the saved name, so the file is game.apk.
            downloads.onDownloadStart(server.url("/game.apk?from=news"), "", "", "application/octet-stream", ApkServer.APK.length);
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            // The download finishes asynchronously, so the looper is run and real time allowed to
            // pass until an activity starts.
            ApkServer.waitFor(() -> app.peekNextStartedActivity() != null);
            Intent install = app.getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(new File(browser.getFilesDir(), "game.apk").getPath(), install.getData().getPath());
            // The whole body arrived on disk.
            assertEquals(ApkServer.APK.length, new File(install.getData().getPath()).length());
            // Only the apk was requested, so the pdf URL was never fetched.
            assertEquals(1, server.requests.size());
        } finally {
            // Stopped even when an assertion fails, so held handler threads and the port are
            // freed.
            server.stop();
        }
    }
}
