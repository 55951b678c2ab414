package com.dorralin.battery.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorralin.battery.R;
import com.dorralin.battery.SystemToggleManager;

/**
 * The ringer mode switch: icons indexed by AudioManager's ringer mode (0 silent, 1 vibrate, 2 normal).
 * getDrawable() first brings the shown icon in line with SystemToggleManager's current state.
 */
public class RingerModeSwitcher extends ImageView {
    private static final int[] ICONS = {R.mipmap.switcher_ringer_mode_silent, R.mipmap.switcher_ringer_mode_vibrate,
            R.mipmap.switcher_ringer_mode_normal};
    private int shownState = -1;
    private Drawable icon;

    public RingerModeSwitcher(Context context) {
        super(context);
    }

    public RingerModeSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RingerModeSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Drawable getDrawable() {
        int state = SystemToggleManager.getInstance().getRingerMode();
        if (state != shownState) {
            shownState = state;
            icon = getResources().getDrawable(ICONS[state]);
        }
        // A no-op when the icon is already shown.
        setImageDrawable(icon);
        return icon;
    }
}
