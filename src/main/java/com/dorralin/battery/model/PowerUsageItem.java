package com.dorralin.battery.model;

import android.graphics.drawable.Drawable;

/**
 * One app of the consumption list: its icon and label, and its share of the usage in percent.
 */
public class PowerUsageItem {
    private final Drawable icon;
    private final String name;
    private final double percent;
    private final String packageName;

    public PowerUsageItem(Drawable icon, String name, double percent, String packageName) {
        this.icon = icon;
        this.name = name;
        this.percent = percent;
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public double getPercent() {
        return percent;
    }

    public String getPackageName() {
        return packageName;
    }
}
