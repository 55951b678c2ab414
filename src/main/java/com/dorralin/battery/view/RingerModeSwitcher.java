/*
 * Shows the ringer mode as an icon. StateIconSwitcher reads the mode from SystemToggleManager
 * through currentState() and uses it as an index into icons().
 */
package com.dorralin.battery.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorralin.battery.R;
import com.dorralin.battery.SystemToggleManager;

/**
 * The ringer mode switch: icons indexed by AudioManager's ringer mode (0 silent, 1 vibrate, 2 normal).
 */
public class RingerModeSwitcher extends StateIconSwitcher {
    /**
     * The order must match the mode numbers, because the parent looks up icons()[currentState()].
     * A mode of 3 or more has no entry here.
     */
    private static final int[] ICONS = {R.mipmap.switcher_ringer_mode_silent, R.mipmap.switcher_ringer_mode_vibrate,
            R.mipmap.switcher_ringer_mode_normal};

    /**
     * Every constructor ends in the three-argument one, with defStyleAttr set to 0.
     */
    public RingerModeSwitcher(Context context) {
        this(context, null);
    }

    public RingerModeSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingerModeSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int[] icons() {
        return ICONS;
    }

    @Override
    int currentState() {
        return SystemToggleManager.getInstance().getRingerMode();
    }
}
