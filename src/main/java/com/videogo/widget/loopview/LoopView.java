/*
 * Turns a float position, measured in items, into a drawn column of labels and a settled
 * whole-number selection. Drags change position directly. A fling or a finger lift hands position
 * to turnTo, which animates it to a whole number; settle then wraps that number into the item
 * range, stores it as selectedItem, always calls the listener, and calls onItemChanged only when
 * the item differs. The animator is the shared motion state: each new touch, turn or
 * setInitPosition cancels it first, and a cancelled turn never settles.
 */
package com.videogo.widget.loopview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.videogo.util.Utils;

import unnamed.LoopViewListener;

/**
 * A wheel picker: the items stand in a column, the one in the middle band is selected. Dragging
 * and flinging turn the wheel, which always comes to rest on an item. With isLoop the items wrap
 * around; without it the wheel stops at the first and last item.
 */
public class LoopView extends View {

    /**
     * Sets both the default measured height (five item heights) and how many rows onDraw paints
     * around the centre.
     */
    private static final int VISIBLE_ITEMS = 5;

    public boolean isLoop = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final GestureDetector gestures;
    private String[] items = new String[0];
    /** The wheel's turn in items; the selected item is its rounded value. */
    private float position;
    /**
     * After any settle this lies in 0..count-1, but it can lag behind position while the wheel is
     * being dragged.
     */
    private int selectedItem;
    private ValueAnimator animator;
    private LoopViewListener listener;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = Utils.dip2px(context, 36);
        paint.setTextAlign(Paint.Align.CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (animator != null) {
                    animator.cancel();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so an upward drag raises
                // position toward later items; with itemHeight 108 px, a 54 px drag adds 0.5.
                position = bound(position + distanceY / itemHeight);
                invalidate();
                return true;
            }

            // Example: velocityY of -3240 px/s with itemHeight 108 gives 30 items per second, a
            // third of which is 10, so the wheel turns toward the item 10 past the current
            // position, clamped when not looping.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The wheel runs on for a third of a second at the fling's speed.
                turnTo(Math.round(bound(position - velocityY / itemHeight / 3)));
                return true;
            }
        });
    }

    public void setItems(String... items) {
        this.items = items;
        // Keeps the current selection if it still fits the new array, else moves to the last item;
        // an empty array gives 0.
        setInitPosition(Math.min(selectedItem, Math.max(0, items.length - 1)));
    }

    /** Puts the wheel on an item at once, without telling the listener. */
    public void setInitPosition(int index) {
        if (animator != null) {
            animator.cancel();
        }
        // Unlike settle, this sets the state without calling the listener or onItemChanged.
        position = selectedItem = index;
        invalidate();
    }

    public void setListener(LoopViewListener listener) {
        this.listener = listener;
    }

    protected int getSelectedItem() {
        return selectedItem;
    }

    /** Turns the wheel smoothly to an item, then reports it. */
    protected void turnTo(int index) {
        if (animator != null) {
            animator.cancel();
        }
        // The target index can lie outside 0..length-1 when looping; settle wraps it only after
        // the animation ends.
        animator = ValueAnimator.ofFloat(position, index);
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            // Android also calls onAnimationEnd after a cancel, so this flag keeps an interrupted
            // turn from settling on an item the user did not choose.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled) {
                    settle(index);
                }
            }
        });
        animator.start();
    }

    private void settle(int index) {
        // max(1, ...) avoids a division by zero when there are no items; in that case the item is
        // always 0.
        int count = Math.max(1, items.length);
        // The double modulo also wraps negative indexes: with 12 items, -1 gives 11 and 13 gives
        // 1.
        int item = ((index % count) + count) % count;
        boolean changed = item != selectedItem;
        position = selectedItem = item;
        invalidate();
        // The listener is told even when the same item is chosen again, while onItemChanged runs
        // only on a real change.
        if (listener != null) {
            listener.onItemSelected(item);
        }
        if (changed) {
            onItemChanged();
        }
    }

    /** Called after the selected item changed through the wheel. */
    protected void onItemChanged() {
    }

    private float bound(float value) {
        // Without looping, this clamps to 0..length-1; an empty array makes the upper bound -1, so
        // the result is 0.
        return isLoop ? value : Math.max(0, Math.min(items.length - 1, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        // Gestures are fed first so that a fling's animation is already running here, and the snap
        // to the nearest item is skipped in favour of that animation.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && (animator == null || !animator.isRunning())) {
            turnTo(Math.round(position));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is five item heights unless the parent's measure spec forces a different
        // size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        if (items.length == 0) {
            return;
        }
        // Example: at position 7.4 the loop draws items 4 through 11, one extra row on each side,
        // so partly visible rows are painted as the wheel turns.
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            if (!isLoop && (i < 0 || i >= items.length)) {
                continue;
            }
            float distance = i - position;
            // Scale falls linearly from 1 at the centre to 0 at 3.5 items away; at a distance of 1
            // it is about 0.71.
            float scale = Math.max(0f, 1f - Math.abs(distance) / (VISIBLE_ITEMS / 2f + 1));
            // Text size ranges from 30% of itemHeight at the edges to 50% at the centre.
            paint.setTextSize(itemHeight * 0.5f * (0.6f + 0.4f * scale));
            paint.setColor(Math.abs(distance) < 0.5f ? 0xFF333333 : 0xFF999999);
            // setAlpha comes after setColor because setColor replaces the alpha as well.
            paint.setAlpha((int) (255 * scale));
            String text = items[((i % items.length) + items.length) % items.length];
            // Subtracting half of ascent plus descent centres the glyphs vertically on the row's y
            // position.
            float y = centerY + distance * itemHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
    }
}
