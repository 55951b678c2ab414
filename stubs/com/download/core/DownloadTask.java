// Stand-in for the outside download library com.download.core (not served by any registry),
// written from its callers in this app.
package com.download.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.download.core.callback.DownloadListener;
import com.download.core.db.DownloadRecordManager;
import com.download.core.entity.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads info.url into info.savePath over HTTP on a background thread. Bytes already in the file
 * are asked for no more (Range header): a 206 answer is appended, a 200 answer restarts the file, a 416
 * answer to a range from the file's end means the file is already whole.
 * Callbacks go to the current {@link #listener} on the main thread.
 */
public class DownloadTask {
    public DownloadListener listener;

    private final Object tag;
    private final DownloadInfo info;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public DownloadTask(Object tag, DownloadInfo info, Context context, DownloadListener listener) {
        this.tag = tag;
        this.info = info;
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void start() {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "download " + info.url).start();
    }

    /** Stops the transfer after the current block; the listener then gets onDownloadFailure(info, 0, ...). */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private void download() {
        DownloadRecordManager records = DownloadRecordManager.getInstance();
        records.init(context);
        File file = new File(info.savePath);
        HttpURLConnection conn = null;
        try {
            long done = file.length();
            conn = (HttpURLConnection) new URL(info.url).openConnection();
            if (done > 0) conn.setRequestProperty("Range", "bytes=" + done + "-");
            int code = conn.getResponseCode();
            if (code == 416 && done > 0) { // a range from the end of a file that is already whole
                info.progress = done;
                finish(records, code);
                return;
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                if (code != HttpURLConnection.HTTP_OK) {
                    fail(code, "HTTP " + code);
                    return;
                }
                done = 0;
            }
            long length = conn.getContentLength();
            info.progress = done;
            info.total = length < 0 ? -1 : done + length;
            info.state = 1; // downloading
            records.saveRecord(info);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadPreExecute(info);
                }
            });
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, done > 0);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.progress += n;
                    final int progress = (int) info.progress;
                    final int total = (int) info.total;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadProgress(info, progress, total);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                records.saveRecord(info);
                fail(0, "cancelled");
                return;
            }
            finish(records, code);
        } catch (IOException e) {
            records.saveRecord(info);
            fail(-1, e.toString());
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private void finish(DownloadRecordManager records, final int status) {
        info.total = info.progress;
        info.state = 2; // finished
        records.saveRecord(info);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadSuccess(info, status);
            }
        });
    }

    private void fail(final int code, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailure(info, code, msg);
            }
        });
    }

    private void post(Runnable callback) {
        mainHandler.post(callback);
    }
}
