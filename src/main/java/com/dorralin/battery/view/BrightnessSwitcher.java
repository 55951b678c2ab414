package com.dorralin.battery.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorralin.battery.R;
import com.dorralin.battery.SystemToggleManager;

/**
 * The brightness switch: icons for SystemToggleManager.getBrightnessState() 0 (automatic or other), 1 low, 2 medium, 3 high.
 * getDrawable() first brings the shown icon in line with SystemToggleManager's current state.
 */
public class BrightnessSwitcher extends ImageView {
    private static final int[] ICONS = {R.mipmap.switcher_brightness_auto, R.mipmap.switcher_brightness_low,
            R.mipmap.switcher_brightness_medium, R.mipmap.switcher_brightness_high};
    private int shownState = -1;
    private Drawable icon;

    public BrightnessSwitcher(Context context) {
        super(context);
    }

    public BrightnessSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrightnessSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Drawable getDrawable() {
        int state = SystemToggleManager.getInstance().getBrightnessState();
        if (state != shownState) {
            shownState = state;
            icon = getResources().getDrawable(ICONS[state]);
        }
        // A no-op when the icon is already shown.
        setImageDrawable(icon);
        return icon;
    }
}
