/*
 * Builds the fisheye panel in code: a frame holding one semi-opaque black row pinned to its bottom
 * and raised by barHeight so that it sits above the operation bar. The modes come from the
 * component's controller cast to FisheyeController. A chosen mode is written back to its
 * displayMode, and the panel then removes itself.
 */
package com.hikvision.hikconnect.liveplay.main.component.fisheye.page

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.hikvision.hikconnect.liveplay.base.component.base.page.ComponentFragment
import unnamed.FisheyeController
import unnamed.R

/**
 * The fisheye panel: one button per display mode the camera's mounting allows, each with its word
 * under it, in a band just above the live bar; a tap shows the picture in that mode and closes the panel.
 */
class MainFisheyePortraitFragment : ComponentFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = FrameLayout(inflater.context)
        val row = LinearLayout(inflater.context)
        row.gravity = Gravity.CENTER
        row.setBackgroundColor(Color.argb(0xCC, 0, 0, 0))
        // With any other controller there are no modes and the row stays empty.
        val fisheye = controller as? FisheyeController
        for (mode in fisheye?.modes() ?: intArrayOf()) {
            val cell = LinearLayout(inflater.context)
            cell.orientation = LinearLayout.VERTICAL
            cell.gravity = Gravity.CENTER_HORIZONTAL
            val button = ImageButton(inflater.context)
            button.setBackgroundDrawable(null)
            // Mode numbers without their own art, such as 3, fall back to the plain fisheye image;
            // the word below follows the same table.
            button.setImageResource(when (mode) {
                0 -> R.drawable.live_4ptz_selector
                1 -> R.drawable.live_180panorama_selector
                2 -> R.drawable.live_360panorama_selector
                4 -> R.drawable.live_bowl_selector
                5 -> R.drawable.live_bucket_selector
                else -> R.drawable.live_fisheye_selector
            })
            // Marks the mode already shown, so its selector art draws as selected.
            button.isSelected = fisheye?.displayMode == mode
            val word = TextView(inflater.context)
            word.setText(when (mode) {
                0 -> R.string.button_word_four_ptz
                1 -> R.string.button_word_panorama_180
                2 -> R.string.button_word_panorama_360
                4 -> R.string.button_word_bowl
                5 -> R.string.button_word_bucket
                else -> R.string.button_word_fisheye
            })
            word.setTextColor(Color.WHITE)
            word.textSize = 11f
            val choose = View.OnClickListener {
                fisheye?.displayMode = mode
                removeSelf()
            }
            button.setOnClickListener(choose)
            cell.setOnClickListener(choose) // a tap on the word
            cell.addView(button)
            cell.addView(word)
            // Zero width with weight 1 splits the row evenly, so three modes get a third each.
            row.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        params.bottomMargin = barHeight(container)
        layout.addView(row, params)
        return layout
    }

    /** How far the shown live bar reaches up into the panel's place from its bottom, so the band stays clear of the bar's words. */
    private fun barHeight(container: ViewGroup?): Int {
        // The bar's parent is the scroll view that holds it in MainLivePlayFragment; without that
        // view, the panel keeps no margin.
        val bar = (container?.rootView?.findViewById<View>(R.id.main_live_operation_bar)?.parent as? View) ?: return 0
        if (!bar.isShown) {
            return 0
        }
        val at = IntArray(2)
        val barAt = IntArray(2)
        container.getLocationInWindow(at)
        bar.getLocationInWindow(barAt)
        // Distance from the bar's top down to the container's bottom. A container at 0 that is
        // 1920 high, with the bar at 1700, gives 220; a bar below the container gives 0.
        return maxOf(0, at[1] + container.height - barAt[1])
    }
}
