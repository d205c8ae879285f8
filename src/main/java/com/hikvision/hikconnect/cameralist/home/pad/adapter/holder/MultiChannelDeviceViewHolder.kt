/*
 * Holds the views of the multi-channel card on top of the device card. These are the click area,
 * the status picture and message, the no-link and add-channel areas, the VIS expand mark, a
 * function icon, and the defence picture and text.
 */
package com.hikvision.hikconnect.cameralist.home.pad.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hikvision.hikconnect.R

/** The card of a device with several channels (recorder, alarm host, VIS, doorbell) of the pad list. */
class MultiChannelDeviceViewHolder(view: View) : BaseDeviceViewHolder(view) {

    val rootLayout: View = view.findViewById(R.id.root_layout)

    val contentLayout: View = view.findViewById(R.id.content_layout)

    /**
     * itemClickArea is a view of its own, so the clickable part of the card can differ from
     * rootLayout and contentLayout.
     */
    val itemClickArea: View = view.findViewById(R.id.item_click_area)

    val statusImage: ImageView = view.findViewById(R.id.status_iv)

    val messageText: TextView = view.findViewById(R.id.message_tv)

    val noLinkLayout: View = view.findViewById(R.id.no_link_layout)

    val addChannelLayout: View = view.findViewById(R.id.add_channel_layout)

    val addChannelButton: View = view.findViewById(R.id.add_channel_btn)

    val unusedView: View = view.findViewById(R.id.unused_view)

    val ivVISExpand: ImageView = view.findViewById(R.id.vis_expand_iv)

    val ivFunctionIcon: ImageView = view.findViewById(R.id.function_icon_iv)

    val defenceIv: ImageView = view.findViewById(R.id.defence_iv)

    val defenceTv: TextView = view.findViewById(R.id.defence_tv)
}
