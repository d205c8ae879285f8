/*
 * Builds the talk panel in code: a full-size frame with one stop button at its bottom centre,
 * which asks the component's controller to stop talking. The landscape panel inherits this view
 * unchanged.
 */
package com.hikvision.hikconnect.liveplay.main.component.intercom.page

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.hikvision.hikconnect.liveplay.base.component.base.page.ComponentFragment
import unnamed.IntercomController
import unnamed.R

/**
 * The talk panel: shown while talking, its button ends the talk.
 */
open class MainIntercomPortraitFragment : ComponentFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = FrameLayout(inflater.context)
        val stop = Button(inflater.context)
        stop.id = R.id.intercom_operation_button
        stop.setText(R.string.live_talk_stop)
        // When the controller is not an IntercomController, the tap does nothing.
        stop.setOnClickListener { (controller as? IntercomController)?.stopTalk() }
        layout.addView(stop, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        return layout
    }
}
