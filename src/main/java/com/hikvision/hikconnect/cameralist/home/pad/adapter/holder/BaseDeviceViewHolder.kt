/*
 * Adds the device-only views to the common pad card; the door station, multi-channel and security
 * panel holders extend it.
 */
package com.hikvision.hikconnect.cameralist.home.pad.adapter.holder

import android.view.View
import com.hikvision.hikconnect.R

/** A device's card of the pad list, with its upgrade, recording and settings marks. */
open class BaseDeviceViewHolder(view: View) : BasePadViewHolder(view) {

    val upgrade: View = view.findViewById(R.id.upgrade_iv)

    val recordingFlag: View = view.findViewById(R.id.recording_flag_iv)

    val configView: View = view.findViewById(R.id.setting_iv)
}
