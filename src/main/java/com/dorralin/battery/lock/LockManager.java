/*
 * One process-wide instance wraps the private "lock" preferences file, reading and writing a
 * single boolean that defaults to false.
 */
package com.dorralin.battery.lock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the lock feature is on, in the app's SharedPreferences.
 */
public class LockManager {
    private static final String PREFS_NAME = "lock";
    private static final String KEY_ENABLED = "enabled";
    private static LockManager instance;
    private final SharedPreferences prefs;

    private LockManager(Context context) {
        // The application context keeps the singleton from holding whichever caller's context
        // created it first.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized LockManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockManager(context);
        }
        return instance;
    }

    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        // apply() writes to disk later, but a following isEnabled already sees the new value.
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
