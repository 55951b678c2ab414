package com.dorralin.battery.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view whose height follows its width in the set x:y proportion (as measured when both
 * are above 0).
 */
public class AspectRatioImageView extends AppCompatImageView {
    private int xRatio;
    private int yRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXRatio(int xRatio) {
        this.xRatio = xRatio;
        requestLayout();
    }

    public void setYRatio(int yRatio) {
        this.yRatio = yRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (xRatio > 0 && yRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width * yRatio / xRatio);
        }
    }
}
