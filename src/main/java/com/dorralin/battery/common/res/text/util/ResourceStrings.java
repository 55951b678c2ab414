package com.dorralin.battery.common.res.text.util;

import com.dorralin.battery.KApplication;

/**
 * Reads a string from the app's resources.
 */
public class ResourceStrings {
    public static String get(int resId) {
        return KApplication.getInstance().getString(resId);
    }
}
