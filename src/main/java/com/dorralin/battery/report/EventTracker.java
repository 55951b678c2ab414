/*
 * Every tracking method hands an event word and its arguments to one varargs logger, which writes
 * them space-separated as a single debug line under the tag EventTracker.
 */
package com.dorralin.battery.report;

import com.dorralin.battery.utils.LogUtils;

/**
 * Stand-in for the outside event reporting service: it only logs what it would send.
 */
public class EventTracker {
    /**
     * Each value goes through StringBuilder.append(Object), so ints print in decimal and nulls as
     * "null"; for example trackLaunch("a.b") logs "launch a.b".
     */
    private static void log(String event, Object... values) {
        StringBuilder text = new StringBuilder(event);
        for (Object value : values) {
            text.append(' ').append(value);
        }
        LogUtils.d("EventTracker", text.toString());
    }

    /**
     * The report methods pass slot and extra; the track methods below pass url and pkg instead,
     * each logged in parameter order.
     */
    public static void reportRequest(String type, int id, String name, String slot, String channel, String extra) {
        log("request", type, id, name, slot, channel, extra);
    }

    public static void reportImpression(String type, int id, String name, String slot, String channel, String extra) {
        log("impression", type, id, name, slot, channel, extra);
    }

    public static void trackEvent(String type, int id, String url, String name, String channel, String pkg) {
        log("event", type, id, url, name, channel, pkg);
    }

    public static void trackLoad(String type, int id, String url, String name, String channel, String pkg) {
        log("load", type, id, url, name, channel, pkg);
    }

    public static void trackShow(String type, int id, String url, String name, String channel, String pkg) {
        log("show", type, id, url, name, channel, pkg);
    }

    public static void trackClick(String type, int id, String url, String name, String channel, String pkg) {
        log("click", type, id, url, name, channel, pkg);
    }

    /**
     * The download and install methods take only a package name, logged after the event word.
     */
    public static void trackDownloadStart(String pkg) {
        log("download_start", pkg);
    }

    public static void trackDownloadSuccess(String pkg) {
        log("download_success", pkg);
    }

    public static void trackDownloadFailure(String pkg) {
        log("download_failure", pkg);
    }

    public static void trackInstalled(String pkg) {
        log("installed", pkg);
    }

    public static void trackLaunch(String pkg) {
        log("launch", pkg);
    }
}
