package com.dorralin.battery.analytics;

import android.content.Context;

import com.dorralin.battery.utils.LogUtils;

/**
 * Stand-in for the outside analytics service: it only logs what it would send.
 */
public class Analytics {
    private static Analytics instance;

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void trackPage(String name) {
        LogUtils.d("Analytics", "page " + name);
    }

    public void logEvent(String category, String action) {
        LogUtils.d("Analytics", "event " + category + "/" + action);
    }
}
