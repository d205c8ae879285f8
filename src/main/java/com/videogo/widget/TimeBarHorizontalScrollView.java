/*
 * Tells user scrolls apart from scrolls made by code by whether a finger is down or a user scroll
 * is still settling. onTouchEvent sets touching, and onScrollChanged starts a user scroll only
 * while touching, then reports every position until restCheck ends it. After a finger lifts,
 * restCheck polls every 100 ms and reports the stop once the position stays the same across one
 * interval, which also covers a fling.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * The scroll view under the playback time bar. Scrolling done by the user (drag and fling) is
 * reported: its start, each new position and its end once the bar has come to rest. Scrolls
 * made by code are not reported. While disabled it ignores touches.
 */
public class TimeBarHorizontalScrollView extends HorizontalScrollView {

    public interface TimeScrollBarScrollListener {
        void onScrollStart();

        void onScrollUpdate(int position);

        void onScrollStop();
    }

    private static final long REST_DELAY = 100;

    private TimeScrollBarScrollListener listener;
    private boolean enable = true;
    private boolean touching;
    private boolean userScrolling;
    private int lastScrollX;

    /**
     * Returns at once if a new touch has begun, because the next lift posts it again.
     */
    private final Runnable restCheck = new Runnable() {
        @Override
        public void run() {
            if (touching) {
                return;
            }
            // A changed position means a fling is still moving, so it checks again later.
            if (getScrollX() != lastScrollX) {
                lastScrollX = getScrollX();
                postDelayed(this, REST_DELAY);
            } else if (userScrolling) {
                userScrolling = false;
                if (listener != null) {
                    listener.onScrollStop();
                }
            }
        }
    };

    public TimeBarHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setTimeScrollBarScrollListener(TimeScrollBarScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled it neither intercepts nor handles touches, so they pass to children or to
        // the parent.
        return enable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                lastScrollX = getScrollX();
                // Removing any pending check first keeps only one poll running per lift.
                removeCallbacks(restCheck);
                postDelayed(restCheck, REST_DELAY);
                break;
            default:
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolls that happen while not touching and outside a user scroll come from code and are
        // not reported; during a fling, userScrolling keeps the updates flowing.
        if (!touching && !userScrolling) {
            return;
        }
        if (!userScrolling) {
            userScrolling = true;
            if (listener != null) {
                listener.onScrollStart();
            }
        }
        if (listener != null) {
            listener.onScrollUpdate(l);
        }
    }
}
