package com.dorralin.battery.event;

/**
 * A device switch changed. switchType names it (0 screen timeout, 1 brightness, 2 ringer mode,
 * 3 Wi-Fi, 4 mobile data, 5 airplane mode, 6 Bluetooth, 7 auto-sync, 8 GPS); the field of that
 * switch holds its state.
 */
public class SwitchChangedEvent {
    public int switchType;
    public boolean wifiEnabled;
    public boolean mobileDataEnabled;
    public boolean bluetoothEnabled;
    public boolean gpsEnabled;
    public boolean airplaneModeOn;
    public boolean autoSyncEnabled;
}
