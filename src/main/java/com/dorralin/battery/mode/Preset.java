/*
 * Mutable holder of a custom mode's name and settings; PresetManager saves all fields except
 * originalName, and copyPreset clones every one.
 */
package com.dorralin.battery.mode;

/**
 * A custom power mode. Brightness 0-3 (auto, 10 %, 50 %, 100 %), screen timeout 0-2 (15 s, 1 min,
 * 30 min) and ringer mode 0-2 (silent, vibrate, normal) are the codes SystemToggleManager takes.
 * originalName is the name the preset had when editing began; it is not stored.
 */
public class Preset {
    private String name;
    /**
     * PresetManager.updatePreset looks a preset up by this name when it is non-null, so a renamed
     * preset is still found under its old name.
     */
    private String originalName;
    /**
     * Public and written as "active" by PresetManager.save, so it survives a save and reload.
     */
    public boolean active;

    private boolean wifiOn;
    private boolean mobileDataOn;
    private boolean bluetoothOn;
    private boolean autoSyncOn;
    /**
     * The setter accepts any int; nothing here keeps brightness within 0-3, nor the timeout and
     * ringer codes within 0-2.
     */
    private int brightness;
    private int screenTimeout;
    private int ringerMode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public boolean isWifiOn() {
        return wifiOn;
    }

    public void setWifiOn(boolean wifiOn) {
        this.wifiOn = wifiOn;
    }

    public boolean isMobileDataOn() {
        return mobileDataOn;
    }

    public void setMobileDataOn(boolean mobileDataOn) {
        this.mobileDataOn = mobileDataOn;
    }

    public boolean isBluetoothOn() {
        return bluetoothOn;
    }

    public void setBluetoothOn(boolean bluetoothOn) {
        this.bluetoothOn = bluetoothOn;
    }

    public boolean isAutoSyncOn() {
        return autoSyncOn;
    }

    public void setAutoSyncOn(boolean autoSyncOn) {
        this.autoSyncOn = autoSyncOn;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getScreenTimeout() {
        return screenTimeout;
    }

    public void setScreenTimeout(int screenTimeout) {
        this.screenTimeout = screenTimeout;
    }

    public int getRingerMode() {
        return ringerMode;
    }

    public void setRingerMode(int ringerMode) {
        this.ringerMode = ringerMode;
    }
}
