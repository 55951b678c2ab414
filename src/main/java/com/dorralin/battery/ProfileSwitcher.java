package com.dorralin.battery;

import android.content.Context;

/**
 * Owns the one SystemToggleManager registration and brings its shared state current.
 */
public class ProfileSwitcher {
    private static ProfileSwitcher instance;
    private boolean initialized;

    public static synchronized ProfileSwitcher getInstance() {
        if (instance == null) {
            instance = new ProfileSwitcher();
        }
        return instance;
    }

    /**
     * Registers SystemToggleManager the first time only.
     */
    public void init(Context context) {
        if (!initialized) {
            SystemToggleManager.getInstance().register(context);
            initialized = true;
        }
    }

    /**
     * Makes sure SystemToggleManager is registered, so the mode snapshots read live settings.
     */
    public void syncState(Context context) {
        init(context);
    }
}
