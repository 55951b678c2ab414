package com.dorralin.battery.event;

/**
 * Posted by BatteryInfo on each tick of the trickle countdown; 0 seconds means charging is complete.
 */
public class TrickleTimeEvent {
    public int remainingSeconds;

    public TrickleTimeEvent(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }
}
