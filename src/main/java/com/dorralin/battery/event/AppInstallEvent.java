package com.dorralin.battery.event;

/**
 * A package was added (action 1) or removed (action 2).
 */
public class AppInstallEvent {
    public String packageName;
    public int action;
}
