/*
 * Each report method writes one debug log line under the tag ClickReporter: an action word
 * followed by id, package and name; the context argument is never used.
 */
package com.dorralin.battery.report;

import android.content.Context;

import com.dorralin.battery.utils.LogUtils;

/**
 * Stand-in for the outside click reporting service: it only logs what it would send.
 */
public class ClickReporter {
    /**
     * The parts are joined with '+', so a null argument shows as "null" in the line.
     */
    private static void log(String action, String id, String pkg, String name) {
        LogUtils.d("ClickReporter", action + " " + id + " " + pkg + " " + name);
    }

    public static void reportDownload(Context context, String id, String pkg, String name) {
        log("download", id, pkg, name);
    }

    public static void reportDownloadComplete(Context context, String id, String pkg, String name) {
        log("download_complete", id, pkg, name);
    }

    public static void reportInstall(Context context, String id, String pkg, String name) {
        log("install", id, pkg, name);
    }

    public static void reportInstalled(Context context, String id, String pkg, String name) {
        log("installed", id, pkg, name);
    }

    public static void reportLaunch(Context context, String id, String pkg, String name) {
        log("launch", id, pkg, name);
    }
}
