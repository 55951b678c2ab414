package com.dorralin.battery.event;

/**
 * A power mode was applied: mode 0 prolong, 1 genera, 2 sleep, 3 default, 4 custom (then
 * modeName names the preset).
 */
public class ModeChangeEvent {
    public int mode;
    public String modeName;
}
