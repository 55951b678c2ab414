package com.dorralin.battery.event;

/**
 * A new colour for the charge page's background and a new text for the battery info card's voltage line.
 */
public class NameChangedEvent {
    public int color;
    public String text;

    public NameChangedEvent(int color, String text) {
        this.color = color;
        this.text = text;
    }
}
