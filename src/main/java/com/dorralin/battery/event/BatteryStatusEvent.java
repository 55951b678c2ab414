package com.dorralin.battery.event;

/**
 * Posted by BatteryInfo on each battery change.
 */
public class BatteryStatusEvent {
    public int level;
    public boolean charging;

    public BatteryStatusEvent(int level, boolean charging) {
        this.level = level;
        this.charging = charging;
    }
}
