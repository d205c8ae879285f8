package com.hikvision.hikconnect.liveplay.base.page

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The layer over the play windows that holds the components' panels; it hides while a window is
 * dragged.
 */
class LivePlayComponentLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
