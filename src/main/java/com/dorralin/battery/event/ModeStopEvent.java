package com.dorralin.battery.event;

/**
 * The save-mode page ended: its mode cards stop following mode changes.
 */
public class ModeStopEvent {
}
