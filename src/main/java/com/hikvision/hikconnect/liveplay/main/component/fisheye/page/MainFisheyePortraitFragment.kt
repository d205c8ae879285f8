package com.hikvision.hikconnect.liveplay.main.component.fisheye.page

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import com.hikvision.hikconnect.liveplay.base.component.base.page.ComponentFragment
import unnamed.FisheyeController
import unnamed.R

/**
 * The fisheye panel: one button per display mode the camera's mounting allows; a tap shows the
 * picture in that mode and closes the panel.
 */
class MainFisheyePortraitFragment : ComponentFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = FrameLayout(inflater.context)
        val row = LinearLayout(inflater.context)
        row.gravity = Gravity.CENTER
        val fisheye = controller as? FisheyeController
        for (mode in fisheye?.modes() ?: intArrayOf()) {
            val button = ImageButton(inflater.context)
            button.setBackgroundDrawable(null)
            button.setImageResource(when (mode) {
                0 -> R.drawable.live_4ptz_selector
                1 -> R.drawable.live_180panorama_selector
                2 -> R.drawable.live_360panorama_selector
                4 -> R.drawable.live_bowl_selector
                5 -> R.drawable.live_bucket_selector
                else -> R.drawable.live_fisheye_selector
            })
            button.isSelected = fisheye?.displayMode == mode
            button.setOnClickListener {
                fisheye?.displayMode = mode
                removeSelf()
            }
            row.addView(button)
        }
        layout.addView(row, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        return layout
    }
}
