/*
 * Keeps at most three pages as children (the previous, selected and next items) and rebuilds them
 * in onDataChanged, reusing removed pages. offset is one horizontal shift that setOffset applies
 * to every page. settle animates it to a full page or back to 0, and reaching a full page calls
 * setSelection, whose onDataChanged rebuilds the pages around the new item and resets offset and
 * zoom. zoom applies only to the selected page's picture. Every touch is intercepted, so pages
 * never receive touches themselves.
 */
package com.videogo.widget.zoomgallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Adapter;

import com.hikvision.hikconnect.R;
import com.videogo.widget.sdk.AdapterView;

import java.util.ArrayDeque;

/**
 * A full-screen pager of pictures, one adapter item per page. Dragging sideways moves to the
 * next or previous page; with fling enabled a quick swipe does so too, otherwise the page must be
 * dragged past its middle. Pinching or a double tap zooms the page's picture (the view tagged
 * R.id.tag_key_zoom_imageview, else the page), which can then be dragged around. A single tap
 * is a click.
 */
public class ZoomGallery extends AdapterView<Adapter> {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    /**
     * Pages removed in onDataChanged are handed back to the adapter as convertView.
     */
    private final ArrayDeque<View> scrap = new ArrayDeque<>();
    private final GestureDetector gestures;
    private final ScaleGestureDetector pinch;
    private boolean flingEnable = true;
    /**
     * Set when a fling has started a page change, so the following lift does not start a second
     * settle; it is cleared on each new touch.
     */
    private boolean flung;
    /**
     * Negative means dragged left toward the next page; setOffset keeps it within one page width
     * either way.
     */
    private float offset;
    /**
     * Scale of the selected page's picture, kept in 1..MAX_ZOOM by zoomTo.
     */
    private float zoom = 1f;
    private ValueAnimator animator;

    public ZoomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between zoomed and unzoomed: any zoom above 1 returns to 1, otherwise
                // the picture zooms to 2.5 around the tapped point.
                zoomTo(zoom > 1f ? 1f : DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll events during a pinch are ignored so the two-finger motion neither pans
                // nor drags pages.
                if (pinch.isInProgress() || e2.getPointerCount() > 1) {
                    return true;
                }
                View picture = picture();
                // distanceX is the previous x minus the current x, so a leftward finger motion
                // lowers offset and moves toward the next page.
                if (zoom > 1f && picture != null) {
                    movePicture(picture, picture.getTranslationX() - distanceX, picture.getTranslationY() - distanceY);
                } else {
                    setOffset(offset - distanceX);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only unzoomed, mostly horizontal flings turn the page; a leftward swipe has
                // negative velocityX and gives -1, which means the next page.
                if (flingEnable && zoom <= 1f && Math.abs(velocityX) > Math.abs(velocityY)) {
                    flung = true;
                    settle(velocityX < 0 ? -1 : 1);
                }
                return true;
            }
        });
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous pinch event, so it multiplies the
                // current zoom.
                zoomTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setFlingEnable(boolean enable) {
        flingEnable = enable;
    }

    @Override
    protected void onDataChanged() {
        // Scale and translation are cleared first, because a reused page would otherwise show
        // another item zoomed.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View page = getChildAt(i);
            resetZoom(page);
            scrap.add(page);
        }
        removeAllViewsInLayout();
        int selected = getSelectedItemPosition();
        // With the selection at -1 (empty) the loop never runs; at 0 it visits -1, 0 and 1, and -1
        // is skipped.
        for (int position = selected - 1; selected >= 0 && position <= selected + 1; position++) {
            if (position >= 0 && position < adapter.getCount()) {
                View page = adapter.getView(position, scrap.poll(), this);
                // setOffset and picture read this tag to find each page's item position.
                page.setTag(R.id.tag_key_position, position);
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        zoom = 1f;
        setOffset(0);
    }

    /** Places the pages side by side, the selected one shifted by the drag offset. */
    private void setOffset(float value) {
        int selected = getSelectedItemPosition();
        boolean hasPrevious = selected > 0;
        boolean hasNext = adapter != null && selected < adapter.getCount() - 1;
        // Example: width 1080 with item 0 of 3 selected gives a range of -1080..0, so the first
        // page cannot be dragged right.
        offset = Math.max(hasNext ? -getWidth() : 0, Math.min(hasPrevious ? getWidth() : 0, value));
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            // A page is placed (its position minus the selected position) widths away, plus
            // offset; the next page with offset -540 sits at x = 540.
            page.setTranslationX(((Integer) page.getTag(R.id.tag_key_position) - selected) * getWidth() + offset);
        }
    }

    /** Moves one page on (-1), back (1) or returns to the current page (0). */
    private void settle(final int direction) {
        if (animator != null) {
            animator.cancel();
        }
        // The targets are -width (next page), 0 (stay) or width (previous page).
        animator = ValueAnimator.ofFloat(offset, direction * getWidth());
        animator.addUpdateListener(a -> setOffset((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Checking that a full page was reached keeps a cancelled, partway animation from
                // changing the page; direction -1 selects the following item.
                if (direction != 0 && Math.abs(offset) >= getWidth()) {
                    setSelection(getSelectedItemPosition() - direction);
                }
            }
        });
        animator.start();
    }

    private View picture() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            // Only the selected page's picture is zoomed or panned.
            if (((Integer) page.getTag(R.id.tag_key_position)) == getSelectedItemPosition()) {
                Object tagged = page.getTag(R.id.tag_key_zoom_imageview);
                return tagged instanceof View ? (View) tagged : page;
            }
        }
        return null;
    }

    /** Zooms the picture so that the point under the focus stays where it is. */
    private void zoomTo(float newZoom, float focusX, float focusY) {
        View picture = picture();
        // Zoom is refused while the page is partly dragged sideways.
        if (picture == null || offset != 0) {
            return;
        }
        newZoom = Math.max(1f, Math.min(MAX_ZOOM, newZoom));
        // The ratio is taken after clamping, so the focus calculation uses the scale change that
        // is actually applied.
        float ratio = newZoom / zoom;
        zoom = newZoom;
        // With the pivot at the top left, the translation alone decides where the scaled picture
        // sits.
        picture.setPivotX(0);
        picture.setPivotY(0);
        picture.setScaleX(zoom);
        picture.setScaleY(zoom);
        // This keeps the point under the focus fixed. Example: focus 500, translation 0, zoom
        // going from 1 to 2 gives a translation of -500, and picture point 500 then shows at -500
        // + 1000 = 500.
        movePicture(picture, focusX - (focusX - picture.getTranslationX()) * ratio,
                focusY - (focusY - picture.getTranslationY()) * ratio);
    }

    /** Keeps the zoomed picture covering the page. */
    private void movePicture(View picture, float x, float y) {
        // The allowed range is width times (1 - zoom) up to 0; at width 1000 and zoom 2 that is
        // -1000..0, and at zoom 1 it is exactly 0.
        picture.setTranslationX(Math.min(0, Math.max(picture.getWidth() * (1 - zoom), x)));
        picture.setTranslationY(Math.min(0, Math.max(picture.getHeight() * (1 - zoom), y)));
    }

    private void resetZoom(View page) {
        Object tagged = page.getTag(R.id.tag_key_zoom_imageview);
        View picture = tagged instanceof View ? (View) tagged : page;
        picture.setScaleX(1f);
        picture.setScaleY(1f);
        picture.setTranslationX(0);
        picture.setTranslationY(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Pages are placed in whole widths, so a new width requires placing them again.
        setOffset(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // All touches go to this view; taps reach clients only through performClick on a confirmed
        // single tap.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any page animation and leaves offset where it was, so the drag
            // continues from there.
            flung = false;
            if (animator != null) {
                animator.cancel();
            }
        }
        // The pinch detector runs first so that isInProgress is already current when the scroll
        // callback checks it.
        pinch.onTouchEvent(event);
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flung && offset != 0) {
            // Example: at width 1080, an offset of -600 is past the half and moves to the next
            // page, while -400 snaps back.
            settle(Math.abs(offset) > getWidth() / 2f ? (offset < 0 ? -1 : 1) : 0);
        }
        return true;
    }
}
