/*
 * Writes debug log lines, either under the fixed "Battery" tag or under a tag the caller gives.
 */
package com.dorralin.battery.utils;

import android.util.Log;

/**
 * Debug logging under the app's tag.
 */
public class LogUtils {
    private static final String TAG = "Battery";

    public static void d(Object msg) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
