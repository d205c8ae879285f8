/*
 * Slides the top child left by changing its translationX, up to the width of the widest child
 * behind it, and settles it open or closed on release. onInterceptTouchEvent records where a
 * gesture began and takes over only once checkDrag sees a mostly sideways move past the touch
 * slop, so taps and vertical scrolls still reach children and the parent list. When no child takes
 * the touch, onTouchEvent handles the whole gesture with the same start and drag logic. The down
 * position, the offset and both flags are shared by both paths and reset on every down.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that can be dragged to the left to uncover the views behind it. The last child is
 * the row; the children before it lie behind it (laid out at the right, layout_gravity "right"),
 * and the widest of them sets how far the row opens. A tap on the row reports a click.
 */
public class SwipeDragLayout extends FrameLayout {

    public interface SwipeListener {
        void onSwipe();

        void onClick(SwipeDragLayout layout);
    }

    private final int touchSlop;
    private SwipeListener listener;
    private boolean swipeEnable = true;
    private boolean dragging;
    private boolean moved;
    private float downX;
    private float downY;
    /**
     * The row's translation at the down, so that a drag on an open row continues from where the
     * row is.
     */
    private float downOffset;

    public SwipeDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
    }

    public void close(boolean smooth) {
        View row = row();
        if (row == null) {
            return;
        }
        if (smooth) {
            row.animate().translationX(0).start();
        } else {
            // Without this cancel, a running open or close animation would keep moving the row
            // after the reset.
            row.animate().cancel();
            row.setTranslationX(0);
        }
    }

    private View row() {
        // The last child is drawn on top, which makes it the row.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        int width = 0;
        // Every child except the last counts; with none, the width is 0 and a drag never starts.
        for (int i = 0; i < getChildCount() - 1; i++) {
            width = Math.max(width, getChildAt(i).getWidth());
        }
        return width;
    }

    /** Starts a drag once the finger moves sideways past the touch slop. */
    private boolean checkDrag(MotionEvent event) {
        float dx = event.getX() - downX, dy = event.getY() - downY;
        // moved records any motion past the slop in either direction, so a shaky scroll is not
        // taken for a tap.
        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
            moved = true;
        }
        if (!dragging && swipeEnable && menuWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            // Stops the parent list from taking over the gesture once the row is dragging.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downOffset = row() == null ? 0 : row().getTranslationX();
                dragging = moved = false;
                // The down is never intercepted, so children can still receive taps.
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDrag(event);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View row = row();
        if (row == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the down; recording the start here gives the
                // same state as the intercept path.
                onInterceptTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDrag(event)) {
                    // Example: an open row at −200 with the finger moved 50 to the right gives
                    // −150; the result is clamped between −menuWidth and 0.
                    float offset = downOffset + event.getX() - downX;
                    row.setTranslationX(Math.max(-menuWidth(), Math.min(0, offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The row opens when it is past half the menu width: with menuWidth 200, −120
                    // opens and −80 closes.
                    boolean open = row.getTranslationX() < -menuWidth() / 2f;
                    row.animate().translationX(open ? -menuWidth() : 0).start();
                    if (open && listener != null) {
                        listener.onSwipe();
                    }
                } else if (!moved) {
                    // A tap on an open row closes it instead of reporting a click.
                    if (row.getTranslationX() != 0) {
                        close(true);
                    } else if (listener != null) {
                        listener.onClick(this);
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    close(true);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
