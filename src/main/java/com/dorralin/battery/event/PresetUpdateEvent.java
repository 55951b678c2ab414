package com.dorralin.battery.event;

import com.dorralin.battery.mode.Preset;

/**
 * A stored custom preset was changed (its originalName names the one it replaced).
 */
public class PresetUpdateEvent {
    public Preset preset;
}
