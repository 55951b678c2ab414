package com.dorralin.battery.event;

import com.dorralin.battery.mode.Preset;

/**
 * A custom preset is being deleted from the save-mode page.
 */
public class ModeDeleteEvent {
    public Preset preset;
}
