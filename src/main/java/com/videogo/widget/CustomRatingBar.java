/*
 * Draws five equal star cells centred in the view and turns a touch's x position into a whole-star
 * score. onTouchEvent and onDraw compute starCell and the left offset the same way, so the cell
 * that is touched is the cell that is drawn there. Every touch event, moves included, rounds up to
 * the cell under the finger and clamps the result to 0..5. The view repaints and notifies the
 * listener only when the score actually changes.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.videogo.util.Utils;

/**
 * Five stars; touching or dragging across them sets a whole-star score from 0 to 5.
 */
public class CustomRatingBar extends View {

    private static final int STARS = 5;

    public interface OnScoreChangedListener {
        void onScoreChanged();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float score;
    private OnScoreChangedListener listener;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScoreChanged(OnScoreChangedListener listener) {
        this.listener = listener;
    }

    public float getScore() {
        return score;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star wants a square cell of 36 as given by Utils.dip2px, and the row wants five of
        // them; resolveSize lets the parent's spec override both.
        int starSize = Utils.dip2px(getContext(), 36);
        setMeasuredDimension(resolveSize(starSize * STARS, widthMeasureSpec), resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = starCell();
        float left = (getWidth() - cell * STARS) / 2;
        // Rounding up makes any point inside star n give score n: with cell 100 and left 0, x 250
        // gives ceil(2.5) = 3. A touch left of the first star gives 0, and one past the last is
        // clamped to 5.
        float newScore = Math.max(0, Math.min(STARS, (float) Math.ceil((event.getX() - left) / cell)));
        // Comparing first means a drag inside one star neither repaints nor calls the listener
        // again.
        if (newScore != score) {
            score = newScore;
            invalidate();
            if (listener != null) {
                listener.onScoreChanged();
            }
        }
        // Claiming every event keeps the moves arriving, so a drag keeps updating the score.
        return true;
    }

    private float starCell() {
        // A cell is square, sized by the view's height or a fifth of its width, whichever is
        // smaller, so the row always fits both ways.
        return Math.min(getHeight(), getWidth() / (float) STARS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = starCell();
        float left = (getWidth() - cell * STARS) / 2;
        float radius = cell * 0.42f;
        for (int i = 0; i < STARS; i++) {
            star.reset();
            // The ten points alternate between the full radius and 0.4 of it, 36 degrees apart,
            // starting straight up at −π/2; this gives a five-pointed star.
            float cx = left + cell * i + cell / 2, cy = getHeight() / 2f;
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI * p / 5 - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.4f;
                float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            // Star i (zero-based) is filled when i < score, so score 3 fills stars 0, 1 and 2.
            paint.setColor(i < score ? 0xFFFFB300 : 0xFFDDDDDD);
            canvas.drawPath(star, paint);
        }
    }
}
