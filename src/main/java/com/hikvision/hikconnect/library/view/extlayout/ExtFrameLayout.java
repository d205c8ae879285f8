/*
 * A FrameLayout that lets one listener claim a touch gesture at its first down event, before any
 * child sees it.
 */
package com.hikvision.hikconnect.library.view.extlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.TouchEventListener;

/**
 * FrameLayout that first offers every touch to its listener, which may consume it (for example to
 * close a side list when the touch lands outside it).
 */
public class ExtFrameLayout extends FrameLayout {
    private TouchEventListener touchEventListener;

    public ExtFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEventListener(TouchEventListener listener) {
        touchEventListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is offered to the listener. Returning true here sends that down event
        // and the rest of the gesture to this layout's onTouchEvent instead of to the children.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && touchEventListener != null
                && touchEventListener.dismissCameraListOnOutsideTouch(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
