package com.dorralin.battery.event;

import com.dorralin.battery.model.PowerUsageItem;

import java.util.List;

/**
 * Posted by BatteryInfo when the per-app consumption list has changed.
 */
public class BatteryStatsEvent {
    public List<PowerUsageItem> items;

    public BatteryStatsEvent(List<PowerUsageItem> items) {
        this.items = items;
    }
}
