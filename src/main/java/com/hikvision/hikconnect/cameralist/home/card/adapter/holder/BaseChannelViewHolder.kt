/*
 * Open base holder for channel items that looks up the image, text, share label, battery indicator
 * and item container from the given view. Subclasses add their own lookups on top of these.
 */
package com.hikvision.hikconnect.cameralist.home.card.adapter.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.videogo.widget.BatteryView
import com.hikvision.hikconnect.R.id as IdResources

/**
 * 通道viewholder的基类
 */
open class BaseChannelViewHolder(view: View) : BaseViewHolder(view) {

    /**
     * Declared var, unlike the other fields, so this image reference can be replaced after the
     * holder is built.
     */
    var contextImage: ImageView = view.findViewById(IdResources.context_iv)

    val contextText: TextView = view.findViewById(IdResources.context_tv)

    val shareText: TextView = view.findViewById(IdResources.share_tv)

    val batteryView: BatteryView = view.findViewById(IdResources.battery_view)

    val itemLayout: ViewGroup = view.findViewById(IdResources.card_adapter_base_channel_item)

}
