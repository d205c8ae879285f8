/*
 * Turns touches on the play grid into page turns, drags, taps and double taps, and holds the page
 * and window mode that LivePlayLayoutManager lays out. gestureDetector sees every event first and
 * reports double taps and long presses. A sideways move past the touch slop is taken from the
 * windows, and its release turns the page. Page and drag listeners are called over a copy of their
 * lists, so a listener may add another while it is being called.
 */
package com.hikvision.hikconnect.liveplay.base.page;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The play windows: a grid of windowMode's rows and columns, one page at a time. A horizontal
 * swipe turns the page, a long press drags (the component layer hides meanwhile), a tap reaches
 * the window's own click listener, a double tap the double-click listener.
 */
public class LivePlayLayout extends RecyclerView {

    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    }

    public interface OnPageChangeListener {
        void onPageChanged(int pageIndex);
    }

    public interface OnDragListener {
        void onDragStart();

        void onDragEnd();
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(int position);
    }

    public interface OnLayoutListener {
        void onLayout();
    }

    public Function0<Unit> onClickListener;
    public OnDoubleClickListener onDoubleClickListener;
    public OnLayoutListener onLayoutListener;

    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private final List<OnDragListener> dragListeners = new ArrayList<>();
    private WindowMode windowMode = WindowMode.ONE;
    private int pageIndex;
    private int gravity = Gravity.CENTER;
    private final int touchSlop;
    private float downX;
    private boolean dragging;
    private final GestureDetector gestureDetector;

    public LivePlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels a finger must move sideways before the move counts as a swipe.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Reports the adapter position under the finger, not the place on the page: the
                // second window of page 1 in FOUR gives 5.
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null && onDoubleClickListener != null) {
                    onDoubleClickListener.onDoubleClick(getChildLayoutPosition(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Set before the drag listeners run, so the page-turn check in onTouchEvent stays
                // off until the touch ends.
                dragging = true;
                for (OnDragListener listener : new ArrayList<>(dragListeners)) {
                    listener.onDragStart();
                }
            }
        });
    }

    public WindowMode getWindowMode() {
        return windowMode;
    }

    public void setWindowMode(WindowMode windowMode) {
        this.windowMode = windowMode;
        requestLayout();
    }

    public int getWindowCount() {
        return windowMode.getWindowCount();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** Turns to the page (kept within the pages there are) and tells the page listeners. */
    public void setPageIndex(int index) {
        // Pages are the item count over the windows per page, rounded up and at least 1. For
        // example, 9 cameras in FOUR give (9 + 3) / 4 = 3 pages, so an index of 7 becomes 2 and -1
        // becomes 0.
        int pages = getAdapter() == null ? 1 : Math.max(1, (getAdapter().getItemCount() + getWindowCount() - 1) / getWindowCount());
        index = Math.max(0, Math.min(index, pages - 1));
        if (index != pageIndex) {
            pageIndex = index;
            requestLayout();
            for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                listener.onPageChanged(index);
            }
        }
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    public void addOnDragListener(OnDragListener listener) {
        dragListeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fed before the children, so long presses and double taps are caught even over windows
        // that consume the touch.
        gestureDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        boolean handled = super.dispatchTouchEvent(ev);
        if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            dragging = false;
            for (OnDragListener listener : new ArrayList<>(dragListeners)) {
                listener.onDragEnd();
            }
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Every down event passes through here, so this is where the start point is recorded
            // that onTouchEvent measures the swipe from.
            downX = e.getX();
        }
        return (e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(e.getX() - downX) > touchSlop)
                || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A release turns the page only when no drag is on and the finger travelled more than a
        // fifth of the width, which is over 200 pixels on a 1000-pixel layout. Moving left shows
        // the next page.
        if (e.getActionMasked() == MotionEvent.ACTION_UP && !dragging && Math.abs(e.getX() - downX) > getWidth() / 5f) {
            setPageIndex(pageIndex + (e.getX() < downX ? 1 : -1));
        }
        // Never hands the event to RecyclerView's own scrolling, so the grid moves only by whole
        // pages.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after the children have been placed.
        if (onLayoutListener != null) {
            onLayoutListener.onLayout();
        }
    }
}
