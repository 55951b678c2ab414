package com.dorralin.battery.event;

import com.dorralin.battery.mode.Preset;

/**
 * A custom preset was applied.
 */
public class ModeSelectEvent {
    public Preset preset;
}
