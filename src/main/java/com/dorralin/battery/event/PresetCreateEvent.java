package com.dorralin.battery.event;

import com.dorralin.battery.mode.Preset;

/**
 * A new custom preset was stored.
 */
public class PresetCreateEvent {
    public Preset preset;
}
