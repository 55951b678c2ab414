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
     * Re-reads every switch into SystemToggleManager's shared state.
     */
    public void syncState(Context context) {
        init(context);
        SystemToggleManager manager = SystemToggleManager.getInstance();
        manager.toggleState.wifiEnabled = manager.isWifiEnabled();
        manager.toggleState.mobileDataEnabled = manager.isMobileDataOn();
        manager.toggleState.bluetoothEnabled = manager.isBluetoothEnabled();
        manager.toggleState.gpsEnabled = manager.isGpsEnabled(context);
        manager.toggleState.airplaneModeOn = manager.isAirplaneModeOn(context);
        manager.toggleState.autoSyncEnabled = manager.isAutoSync();
    }
}
