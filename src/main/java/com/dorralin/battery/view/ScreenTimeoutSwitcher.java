/*
 * Shows the screen timeout setting as an icon. StateIconSwitcher reads the state from
 * SystemToggleManager through currentState() and uses it as an index into icons().
 */
package com.dorralin.battery.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorralin.battery.R;
import com.dorralin.battery.SystemToggleManager;

/**
 * The screen timeout switch: icons for SystemToggleManager.getScreenTimeoutState() 0 (15 s), 1 (other, e.g. 60 s), 2 (30 min).
 */
public class ScreenTimeoutSwitcher extends StateIconSwitcher {
    /**
     * The order must match the state numbers, because the parent looks up icons()[currentState()].
     * A state of 3 or more has no entry here.
     */
    private static final int[] ICONS = {R.mipmap.switcher_screen_timeout_15s, R.mipmap.switcher_screen_timeout_60s,
            R.mipmap.switcher_screen_timeout_30min};

    /**
     * Every constructor ends in the three-argument one, with defStyleAttr set to 0.
     */
    public ScreenTimeoutSwitcher(Context context) {
        this(context, null);
    }

    public ScreenTimeoutSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenTimeoutSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int[] icons() {
        return ICONS;
    }

    @Override
    int currentState() {
        return SystemToggleManager.getInstance().getScreenTimeoutState();
    }
}
