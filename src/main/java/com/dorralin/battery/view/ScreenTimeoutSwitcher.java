package com.dorralin.battery.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorralin.battery.R;
import com.dorralin.battery.SystemToggleManager;

/**
 * The screen timeout switch: icons for SystemToggleManager.getScreenTimeoutState() 0 (15 s), 1 (other, e.g. 60 s), 2 (30 min).
 * getDrawable() first brings the shown icon in line with SystemToggleManager's current state.
 */
public class ScreenTimeoutSwitcher extends ImageView {
    private static final int[] ICONS = {R.mipmap.switcher_screen_timeout_15s, R.mipmap.switcher_screen_timeout_60s,
            R.mipmap.switcher_screen_timeout_30min};
    private int shownState = -1;
    private Drawable icon;

    public ScreenTimeoutSwitcher(Context context) {
        super(context);
    }

    public ScreenTimeoutSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenTimeoutSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Drawable getDrawable() {
        int state = SystemToggleManager.getInstance().getScreenTimeoutState();
        if (state != shownState) {
            shownState = state;
            icon = getResources().getDrawable(ICONS[state]);
        }
        // A no-op when the icon is already shown.
        setImageDrawable(icon);
        return icon;
    }
}
