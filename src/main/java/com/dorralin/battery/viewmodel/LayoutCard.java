package com.dorralin.battery.viewmodel;

/**
 * A card model that names the layout BaseCardAdapter inflates for it.
 */
public interface LayoutCard {
    int getLayoutId();
}
