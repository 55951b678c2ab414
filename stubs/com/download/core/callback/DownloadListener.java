// Stand-in for the outside download library com.download.core (not served by any registry),
// written from its callers in this app.
package com.download.core.callback;

import com.download.core.entity.DownloadInfo;

/**
 * Download callbacks, always called on the main thread.
 */
public interface DownloadListener {

    void onDownloadPreExecute(DownloadInfo info);

    void onDownloadProgress(DownloadInfo info, int progress, int total);

    /** @param code the HTTP status of the transfer (200 whole file, 206 resumed) */
    void onDownloadSuccess(DownloadInfo info, int code);

    /** @param code the HTTP status, or -1 for an I/O error, or 0 when cancelled */
    void onDownloadFailure(DownloadInfo info, int code, String msg);
}
