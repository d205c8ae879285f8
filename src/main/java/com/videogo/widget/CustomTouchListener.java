/*
 * Turns raw touches on a view into tap, double-tap, pinch and drag callbacks for subclasses, while
 * tracking how far and where a picture is enlarged. viewRect holds the window size from
 * setViewSize, and zoomRect holds the enlarged picture's bounds in the same pixels; onZoomChange
 * receives these very objects. Pinches and setScale go through zoom and drags go through moveBy,
 * and zoom always ends in moveBy, so clamping and reporting happen in one place. Both gesture
 * detectors are created on the first touch, because they need the view's context.
 */
package com.videogo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Touch handling for a play window: single and double taps, pinch zoom (1x to 8x) around the
 * fingers and dragging of a zoomed picture. Each zoom change reports the window's own rectangle
 * and the rectangle the enlarged picture now covers, in the window's pixels.
 */
public abstract class CustomTouchListener implements View.OnTouchListener {

    private static final float MAX_SCALE = 8f;

    /**
     * Both rects are reused for every report, so a receiver of onZoomChange must copy any values
     * it wants to keep.
     */
    private final CustomRect viewRect = new CustomRect();
    private final CustomRect zoomRect = new CustomRect();
    private float scale = 1f;
    private GestureDetector tapDetector;
    private ScaleGestureDetector scaleDetector;

    public abstract boolean canZoom();

    public abstract boolean isZoomed();

    public abstract void onZoomChange(float scale, CustomRect oRect, CustomRect curRect);

    public abstract void onSingleTap();

    public abstract void onDoubleTap();

    public abstract void onTouchEnd(int ptNum);

    public abstract void onTouchStart(int ptNum);

    public void setViewSize(int width, int height) {
        viewRect.set(0, 0, width, height);
        // While not zoomed the picture exactly covers the window; a zoomed picture keeps its
        // bounds across a resize.
        if (scale <= 1f) {
            zoomRect.set(0, 0, width, height);
        }
    }

    /** Zooms around the window's centre. */
    public void setScale(float newScale) {
        zoom(newScale, viewRect.right / 2, viewRect.bottom / 2);
    }

    private void zoom(float newScale, float focusX, float focusY) {
        // When the subclass refuses zoom, pinches and setScale change nothing and no callback
        // fires.
        if (!canZoom()) {
            return;
        }
        newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        // The picture point under the focus stays under it.
        float ratio = newScale / scale;
        // Example: going from scale 1 to 2 with focus x 100 and zoomRect.left 0 gives left = 100 −
        // 100 × 2 = −100, so the picture point that was at x 100 (now 200 into the picture) is
        // back at x 100.
        float left = focusX - (focusX - zoomRect.left) * ratio;
        float top = focusY - (focusY - zoomRect.top) * ratio;
        // The size is always the window size times the new scale, rebuilt from viewRect each time
        // rather than from the previous size.
        zoomRect.set(left, top, left + viewRect.right * newScale, top + viewRect.bottom * newScale);
        scale = newScale;
        // A zero move only clamps the new bounds into the window and fires onZoomChange.
        moveBy(0, 0);
    }

    /** Moves the enlarged picture, keeping the window covered. */
    private void moveBy(float dx, float dy) {
        float width = zoomRect.right - zoomRect.left;
        float height = zoomRect.bottom - zoomRect.top;
        // left is held between (window width − picture width) and 0, so no blank edge shows; at
        // scale 1 both limits are 0, which pins the picture.
        float left = Math.min(0, Math.max(viewRect.right - width, zoomRect.left + dx));
        float top = Math.min(0, Math.max(viewRect.bottom - height, zoomRect.top + dy));
        zoomRect.set(left, top, left + width, top + height);
        onZoomChange(scale, viewRect, zoomRect);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (tapDetector == null) {
            tapDetector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onSingleTap();
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    // onDoubleTapEvent fires for the down, the moves and the up of the second tap;
                    // acting only on ACTION_UP reports the double tap once.
                    if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                        CustomTouchListener.this.onDoubleTap();
                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Only one-finger drags of a zoomed picture pan it. The scroll distances are
                    // previous position minus current position, hence the sign flip.
                    if (e2.getPointerCount() == 1 && isZoomed()) {
                        moveBy(-distanceX, -distanceY);
                    }
                    return true;
                }
            });
            scaleDetector = new ScaleGestureDetector(v.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // The detector's factor is relative to the previous onScale, so it is
                    // multiplied into the current scale.
                    zoom(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }
        // Start and end are reported before the detectors run, so a double tap sees the touch
        // already ended.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onTouchStart(event.getPointerCount());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // getPointerCount still counts the finger being lifted, so one is subtracted.
                onTouchEnd(event.getPointerCount() - 1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchEnd(0);
                break;
            default:
        }
        // Every event goes to both detectors, and returning true keeps the whole gesture coming to
        // this listener.
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }
}
