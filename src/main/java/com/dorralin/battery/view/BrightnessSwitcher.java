/*
 * Shows the brightness setting as an icon. StateIconSwitcher reads the state from
 * SystemToggleManager through currentState() and uses it as an index into icons().
 */
package com.dorralin.battery.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorralin.battery.R;
import com.dorralin.battery.SystemToggleManager;

/**
 * The brightness switch: icons for SystemToggleManager.getBrightnessState() 0 (automatic or other), 1 low, 2 medium, 3 high.
 */
public class BrightnessSwitcher extends StateIconSwitcher {
    /**
     * The order must match the state numbers, because the parent looks up icons()[currentState()].
     * A state of 4 or more has no entry here.
     */
    private static final int[] ICONS = {R.mipmap.switcher_brightness_auto, R.mipmap.switcher_brightness_low,
            R.mipmap.switcher_brightness_medium, R.mipmap.switcher_brightness_high};

    /**
     * Every constructor ends in the three-argument one, with defStyleAttr set to 0.
     */
    public BrightnessSwitcher(Context context) {
        this(context, null);
    }

    public BrightnessSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrightnessSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int[] icons() {
        return ICONS;
    }

    @Override
    int currentState() {
        return SystemToggleManager.getInstance().getBrightnessState();
    }
}
