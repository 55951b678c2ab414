/*
 * Runs DownloadTask against a local ApkServer and checks how it continues a partly written file.
 * Each test seeds the target file with a prefix of ApkServer.APK, starts one task, and blocks
 * until the listener reports success or failure. It then inspects the result code, the request the
 * server logged, the file bytes and the record kept by DownloadRecordManager. The /norange path
 * serves a server that ignores Range, and a missing path returns 404.
 */
package com.dorralin.battery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.download.core.DownloadTask;
import com.download.core.callback.DownloadListener;
import com.download.core.db.DownloadRecordManager;
import com.download.core.entity.DownloadInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** The download library stand-in: resume by Range, restart, failure. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    /**
     * A new server is created for each test instance, and tearDown stops it.
     */
    private final ApkServer server = new ApkServer();
    private final Context app = RuntimeEnvironment.getApplication();
    private final File file = new File(app.getFilesDir(), "a.apk");
    /**
     * Set by the listener; null until the task reports an outcome, which is what waitFor polls.
     */
    private String result;

    public DownloadTaskTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes the first bytesInFile bytes of the APK (0 leaves an empty file), points the task at
     * the server path and that file, and waits for the outcome; the returned info holds the URL
     * that keys the record.
     */
    private DownloadInfo download(String path, int bytesInFile) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(Arrays.copyOf(ApkServer.APK, bytesInFile));
        out.close();
        final DownloadInfo info = new DownloadInfo();
        info.url = server.url(path);
        info.savePath = file.getPath();
        new DownloadTask(null, info, app, new DownloadListener() {
            public void onDownloadPreExecute(DownloadInfo i) {
            }

            public void onDownloadProgress(DownloadInfo i, int progress, int total) {
            }

            public void onDownloadSuccess(DownloadInfo i, int code) {
                result = "success " + code;
            }

            public void onDownloadFailure(DownloadInfo i, int code, String msg) {
                result = "failure " + code;
            }
        }).start();
        // Without this wait the assertions would race the download.
        ApkServer.waitFor(() -> result != null);
        return info;
    }

    @Test
    public void resumesFromBytesInFileWhenServerAnswers206() throws Exception {
        DownloadInfo info = download("/a.apk", 1000);
        assertEquals("success 206", result);
        // The task asks for the rest from byte 1000, the length of the file it found, and the
        // server logs the path with that Range header.
        assertEquals("/a.apk bytes=1000-", server.requests.get(0));
        assertArrayEquals(ApkServer.APK, Files.readAllBytes(file.toPath()));
        DownloadInfo record = DownloadRecordManager.getInstance().getRecord(info.url);
        assertEquals(2, record.state);
        // The record's progress counts the 1000 bytes already on disk, so it equals the whole APK
        // length rather than only the bytes fetched.
        assertEquals(ApkServer.APK.length, record.progress);
    }

    @Test
    public void wholeFileAnswered416IsFinished() throws Exception {
        DownloadInfo info = download("/a.apk", ApkServer.APK.length);
        // A 416 for a file that is already complete counts as success with that code, and the file
        // stays intact.
        assertEquals("success 416", result);
        assertArrayEquals(ApkServer.APK, Files.readAllBytes(file.toPath()));
        DownloadInfo record = DownloadRecordManager.getInstance().getRecord(info.url);
        assertEquals(2, record.state);
        assertEquals(ApkServer.APK.length, record.total);
    }

    @Test
    public void restartsFileWhenServerIgnoresRange() throws Exception {
        download("/norange/a.apk", 1000);
        // A 200 answer to a Range request means the task must rewrite the file from byte 0;
        // appending would keep the 1000-byte prefix twice.
        assertEquals("success 200", result);
        assertArrayEquals(ApkServer.APK, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void reportsHttpErrorAsFailure() throws Exception {
        DownloadInfo info = download("/missing.apk", 0);
        assertEquals("failure 404", result);
        // A failed download leaves no record for its URL.
        assertEquals(null, DownloadRecordManager.getInstance().getRecord(info.url));
    }
}
