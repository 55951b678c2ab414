package com.dorralin.battery.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * An image that fades in and out while blinking.
 */
public class BlinkImageView extends AppCompatImageView {

    public BlinkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts blinking; a blink already running goes on undisturbed. */
    public void startBlink() {
        if (getAnimation() == null) {
            AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
            blink.setDuration(600);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            startAnimation(blink);
        }
    }

    public void stopBlink() {
        clearAnimation();
    }
}
