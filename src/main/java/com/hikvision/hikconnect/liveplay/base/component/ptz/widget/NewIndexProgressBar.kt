/*
 * Maps the SeekBar's progress range of 0 to 6 onto the numbers 1 to 7, in both directions.
 */
package com.hikvision.hikconnect.liveplay.base.component.ptz.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * The PTZ speed bar: a number from 1 to 7.
 */
class NewIndexProgressBar(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs) {
    init {
        max = 6
    }

    fun setCurrentNumber(number: Int) {
        // A number of 3 gives progress 2; the SeekBar clamps numbers outside 1 to 7 to progress 0
        // or 6.
        progress = number - 1
    }

    fun setOnIndexChangeListener(listener: (Int) -> Unit) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are reported, so setCurrentNumber doesn't call back; progress 0
                // reports 1. Setting this replaces any earlier seek listener.
                if (fromUser) {
                    listener(progress + 1)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }
}
