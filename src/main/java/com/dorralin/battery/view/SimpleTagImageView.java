/*
 * An ImageView with no behaviour of its own. Its three constructors only pass their arguments on,
 * so it can be inflated from XML or built in code.
 */
package com.dorralin.battery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The icon of a recommended app row.
 */
public class SimpleTagImageView extends ImageView {
    public SimpleTagImageView(Context context) {
        super(context);
    }

    public SimpleTagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleTagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
