// Stand-in for the outside download library com.download.core (not served by any registry),
// written from its callers in this app.
package com.download.core.entity;

/**
 * One download: where from, where to, how far. progress and total are in bytes; state 1 downloading, 2 finished.
 */
public class DownloadInfo {
    public int id;
    public String url;
    public String savePath;
    public long progress;
    public long total;
    public int state;
}
