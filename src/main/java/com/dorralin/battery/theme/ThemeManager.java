/*
 * Supplies the app theme's primary colour from one shared instance that holds the application
 * context. getInstance creates that instance on its first call, and later calls return it whatever
 * context they pass.
 */
package com.dorralin.battery.theme;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dorralin.battery.R;

/**
 * Gives the colours of the app's theme.
 */
public class ThemeManager {
    private static ThemeManager instance;
    private final Context context;

    private ThemeManager(Context context) {
        // Keeping the application context means the process-wide instance never holds on to the
        // caller's activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager(context);
        }
        return instance;
    }

    /**
     * The theme's primary colour.
     */
    public int getThemeColor() {
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }
}
