/*
 * Caches one LayoutParams built from the full screen width on first request and hands that same
 * object to every later caller.
 */
package com.hikvision.hikconnect.cameralist.home.pad.common

import android.content.res.Resources
import android.view.ViewGroup

/**
 * The size of one card of the pad list, worked out once from the screen: SPAN_COUNT cards a row,
 * each picture 16:9.
 */
object PadItemCardParamsCache {

    const val SPAN_COUNT = 3

    private var params: ViewGroup.LayoutParams? = null

    @JvmStatic
    fun getItemCardParams(): ViewGroup.LayoutParams {
        // With integer division, a 1080-pixel width gives cards 360 wide and 360 * 9 / 16 = 202
        // high.
        return params ?: Resources.getSystem().displayMetrics.widthPixels.let {
            ViewGroup.LayoutParams(it / SPAN_COUNT, it / SPAN_COUNT * 9 / 16)
        }.also { params = it }
    }
}
