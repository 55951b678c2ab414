package com.dorralin.battery.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A switch icon that shows one of its icons for the current state of a SystemToggleManager
 * setting. getDrawable() first brings the shown icon in line with that state.
 */
abstract class StateIconSwitcher extends ImageView {
    private int shownState = -1;
    private Drawable icon;

    StateIconSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** One icon per state. */
    abstract int[] icons();

    /** The setting's current state, an index into the icons. */
    abstract int currentState();

    /** Shows the current state from the first frame, before the card's view model finds this view. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getDrawable();
    }

    @Override
    public Drawable getDrawable() {
        int state = currentState();
        if (state != shownState) {
            shownState = state;
            icon = getResources().getDrawable(icons()[state]);
        }
        // A no-op when the icon is already shown.
        setImageDrawable(icon);
        return icon;
    }
}
