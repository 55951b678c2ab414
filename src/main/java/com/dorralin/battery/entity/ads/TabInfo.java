package com.dorralin.battery.entity.ads;

/**
 * A news tab: {@code type} is the news category sent with each feed request.
 */
public class TabInfo {
    public String type;

    public TabInfo(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TabInfo{type=" + type + '}';
    }
}
