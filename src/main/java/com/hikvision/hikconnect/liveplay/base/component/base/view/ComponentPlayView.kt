package com.hikvision.hikconnect.liveplay.base.component.base.view

import android.widget.FrameLayout
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView

/**
 * A component's layer over one play window.
 */
open class ComponentPlayView(val livePlayView: LivePlayView) : FrameLayout(livePlayView.context)
