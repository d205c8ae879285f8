/*
 * Holds the battery view of a channel card on top of the common pad card views it inherits.
 */
package com.hikvision.hikconnect.cameralist.home.pad.adapter.holder

import android.view.View
import com.hikvision.hikconnect.R
import com.videogo.widget.BatteryView

/** A channel's card of the pad list. */
class BaseChannelViewHolder(view: View) : BasePadViewHolder(view) {

    val tvPow: BatteryView = view.findViewById(R.id.battery_view)
}
