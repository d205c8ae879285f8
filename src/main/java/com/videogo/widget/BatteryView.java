/*
 * Draws a battery level with one white paint: the outline, the cap, and a bar whose width follows
 * the percent given to setPrecent, which clamps the value and redraws.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery icon: an outlined body with a terminal cap on the right, filled inside.
 */
public class BatteryView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int percent = 100;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    /** The charge shown, 0 to 100. */
    public void setPrecent(int percent) {
        // Clamped so the bar never leaves the body: 150 shows 100, and -5 shows 0.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), stroke = Math.max(1f, h / 10f), cap = w / 10f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // Half-stroke insets keep the outline's full width inside the view; the cap takes the
        // right tenth.
        rect.set(stroke / 2, stroke / 2, w - cap - stroke / 2, h - stroke / 2);
        canvas.drawRoundRect(rect, stroke, stroke, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - cap, h / 3, w, h * 2 / 3, paint);
        rect.inset(stroke * 1.5f, stroke * 1.5f);
        // Example: 100×40 gives stroke 4 and cap 10, a body from 2 to 88 and a fill from 8 to 82;
        // at 50 percent the bar ends at 45.
        rect.right = rect.left + rect.width() * percent / 100;
        canvas.drawRect(rect, paint);
    }
}
