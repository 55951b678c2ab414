package com.dorralin.battery.event;

/**
 * Posted by BatteryInfo when the charger is plugged in or out.
 */
public class PowerConnectedEvent {
    public boolean connected;

    public PowerConnectedEvent(boolean connected) {
        this.connected = connected;
    }
}
