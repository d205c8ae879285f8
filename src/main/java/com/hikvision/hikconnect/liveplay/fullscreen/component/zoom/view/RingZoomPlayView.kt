package com.hikvision.hikconnect.liveplay.fullscreen.component.zoom.view

import android.annotation.SuppressLint
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView

/**
 * Zoom layer of the doorbell call's picture.
 */
@SuppressLint("ViewConstructor")
class RingZoomPlayView(livePlayView: LivePlayView) : FullscreenZoomPlayView(livePlayView)
