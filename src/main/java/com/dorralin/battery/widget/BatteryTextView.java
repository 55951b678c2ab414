/*
 * Draws a battery outline, with a body and a small cap on the right, behind the view's text. The
 * body is filled in proportion to the power level given to setPowerPercent. Both paints take the
 * text colour at construction. onDraw works out the outline, cap and fill from the view's size on
 * each draw.
 */
package com.dorralin.battery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view drawn inside a battery outline (body and cap on the right) whose body is filled to
 * the power percentage.
 */
public class BatteryTextView extends AppCompatTextView {
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float powerPercent;

    public BatteryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3 dp in pixels. At density 2 it is 6 px wide.
        float density = getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3 * density);
        outlinePaint.setColor(getCurrentTextColor());
        fillPaint.setColor(getCurrentTextColor());
        // An alpha of 0x66 out of 255 makes the fill about 40 % opaque.
        fillPaint.setAlpha(0x66);
    }

    /** @param percent 0..1 */
    public void setPowerPercent(float percent) {
        // The value is clamped to the 0 to 1 range. For example, 1.3 becomes 1 and -0.2 becomes 0.
        powerPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is kept as an inset so the outline stays inside the view.
        float stroke = outlinePaint.getStrokeWidth();
        // The cap takes 5 % of the width, and it is filled from 30 % to 70 % of the height.
        float capWidth = getWidth() * 0.05f;
        float left = stroke / 2;
        float top = stroke / 2;
        float right = getWidth() - capWidth - stroke / 2;
        float bottom = getHeight() - stroke / 2;
        canvas.drawRect(left, top, right, bottom, outlinePaint);
        canvas.drawRect(right, getHeight() * 0.3f, getWidth(), getHeight() * 0.7f, fillPaint);
        // The fill starts one stroke inside the outline. For example, with width 200 and stroke 6:
        // cap 10, left 3, right 187, inner width 172. At 0.5 the fill runs from 9 to 95.
        canvas.drawRect(left + stroke, top + stroke, left + stroke + (right - left - 2 * stroke) * powerPercent,
                bottom - stroke, fillPaint);
        // The text is drawn last, so it sits on top of the outline and the fill.
        super.onDraw(canvas);
    }
}
