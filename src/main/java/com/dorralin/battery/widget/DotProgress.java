/*
 * Draws DOT_COUNT circles in equal cells across the width, white up to index step and translucent
 * after it; setStep stores the value and invalidates, so onDraw repaints with it.
 */
package com.dorralin.battery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots spread over the width; the dots up to the step are lit (step -1: none).
 */
public class DotProgress extends View {
    private static final int DOT_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step = -1;

    public DotProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStep(int step) {
        this.step = step;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) DOT_COUNT;
        // Radius is a quarter of the smaller of cell and height: width 500 and height 40 give cell
        // 100, radius 10 and centres at 50, 150, 250, 350, 450.
        float radius = Math.min(cell, getHeight()) / 4;
        for (int i = 0; i < DOT_COUNT; i++) {
            // A step of DOT_COUNT - 1 or more lights every dot; step -1 lights none.
            paint.setColor(i <= step ? Color.WHITE : 0x55FFFFFF);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }
}
