package com.dorralin.battery.viewmodel;

/**
 * A home page card: the page's pull calls refresh() on each, and its resume calls onResume().
 */
public interface PowerCard extends LayoutCard {
    default void refresh() {
    }

    default void onResume() {
    }
}
