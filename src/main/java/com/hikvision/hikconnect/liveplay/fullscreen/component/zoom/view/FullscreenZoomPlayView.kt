/*
 * Zooms by setting scale and translation on the play window's first child. PanZoomTouchListener
 * reports pinches and pans. scale is shared between its callbacks so that pan limits follow the
 * zoom, and gesture records whether this touch panned or pinched, so that a plain tap is passed on
 * as a click.
 */
package com.hikvision.hikconnect.liveplay.fullscreen.component.zoom.view

import android.annotation.SuppressLint
import android.view.MotionEvent
import com.hikvision.hikconnect.liveplay.base.component.base.view.ComponentPlayView
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView
import unnamed.PanZoomTouchListener

/**
 * Zoom layer of a play window: two fingers enlarge the picture (1 to 4 times), one finger moves
 * the enlarged picture; a tap still reaches the window.
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
open class FullscreenZoomPlayView(livePlayView: LivePlayView) : ComponentPlayView(livePlayView) {
    private var scale = 1f
    private var startScale = 1f
    private var gesture = false

    private val picture
        get() = livePlayView.getChildAt(0)

    private val zoomListener = object : PanZoomTouchListener(livePlayView.context) {
        override fun onTouchDown(x: Float, y: Float) {
            gesture = false
        }

        override fun onScrollStart(cx: Float, cy: Float) {
            gesture = true
        }

        override fun onScroll(dx: Float, dy: Float, cx: Float, cy: Float) {
            // With the default centre pivot, the picture overhangs each side by size × (scale − 1)
            // / 2: at scale 2 on a 1000-pixel window it may move 500 either way before a gap
            // shows.
            val maxX = picture.width * (scale - 1) / 2
            val maxY = picture.height * (scale - 1) / 2
            picture.translationX = (picture.translationX + dx).coerceIn(-maxX, maxX)
            picture.translationY = (picture.translationY + dy).coerceIn(-maxY, maxY)
        }

        override fun onScaleStart(distance: Float) {
            gesture = true
            startScale = scale
        }

        override fun onScale(totalScale: Float, distance: Float, cx: Float, cy: Float) {
            // Relative to the zoom at pinch start and held between 1 and 4; back at 1, the picture
            // is recentred.
            scale = (startScale * totalScale).coerceIn(1f, 4f)
            picture.scaleX = scale
            picture.scaleY = scale
            if (scale == 1f) {
                picture.translationX = 0f
                picture.translationY = 0f
            }
        }
    }

    init {
        setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && scale > 1f) {
                // While zoomed in, the grid may not take this touch as a page swipe, so one finger
                // pans instead.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            zoomListener.onTouch(view, event)
            if (event.actionMasked == MotionEvent.ACTION_UP && !gesture) {
                livePlayView.performClick()
            }
            true
        }
    }
}
