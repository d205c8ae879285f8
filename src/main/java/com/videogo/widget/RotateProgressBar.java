/*
 * Spins a 270-degree arc one full turn per second by asking for a redraw about every 16 ms while
 * shown; the start angle comes from the clock, not from stored state.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.videogo.util.Utils;

/**
 * A small busy indicator: an arc that keeps turning while the view is shown.
 */
public class RotateProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private final int size;

    public RotateProgressBar(Context context) {
        super(context);
        size = Utils.dip2px(context, 20);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 8f);
        paint.setColor(0xFF1E88E5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the thick stroke inside the view's bounds.
        float inset = paint.getStrokeWidth();
        arc.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The millisecond within the current second times 0.36 gives 0..360 degrees; for example,
        // 500 ms gives 180.
        float start = (System.currentTimeMillis() % 1000) * 0.36f;
        canvas.drawArc(arc, start, 270, false, paint);
        // New frames are requested only while the view is shown, so a hidden bar stops redrawing
        // itself.
        if (isShown()) {
            postInvalidateDelayed(16);
        }
    }
}
