/*
 * Draws a progress value, clamped to 0..100, as a faint full circle with an arc over it that
 * sweeps clockwise from the top, and writes the number with a percent sign in the centre. Ring
 * size, stroke width and text size all derive from one radius, so the drawing scales with the
 * view.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.videogo.util.Utils;

/**
 * A loading ring that fills as the progress (0..100) grows, with the percentage written inside.
 */
public class ProgressBarHaveText extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;

    public ProgressBarHaveText(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 120 shows as 100% and −5 as 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is the smaller of 24 as given by Utils.dip2px and 80% of the smaller
        // half-size, which leaves room for the stroke.
        float radius = Math.min(Utils.dip2px(getContext(), 24), Math.min(cx, cy) * 0.8f);
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 8);
        paint.setColor(0x33000000);
        canvas.drawOval(ring, paint);
        paint.setColor(0xFF1E88E5);
        // −90 degrees is the top, and each percent adds 3.6 degrees, so 25 sweeps a quarter
        // circle.
        canvas.drawArc(ring, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 2);
        canvas.drawText(progress + "%", cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
