/*
 * SwipeRefreshLayout subclass whose two constructors only pass through, so all refresh behaviour
 * comes from the support-library base class.
 */
package com.dorralin.battery.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The home page's pull-to-refresh container.
 */
public class SwipeTopBottomLayout extends SwipeRefreshLayout {

    public SwipeTopBottomLayout(Context context) {
        super(context);
    }

    public SwipeTopBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
