/*
 * Device card holder that adds failure, loading and parent layouts to the channel views it
 * inherits. Its layout must therefore contain the channel ids as well as its own.
 */
package com.hikvision.hikconnect.cameralist.home.card.adapter.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.hikvision.hikconnect.R.id as IdResources

/**
 * 设备卡片的viewholder
 */
class BaseDeviceViewHolder(view: View) : BaseChannelViewHolder(view) {

    val channelFailLayout: ViewGroup = view.findViewById(IdResources.get_channel_fail_layout)

    val channelFailImage: ImageView = view.findViewById(IdResources.get_channel_fail_iv)

    val parentLayout: ViewGroup = view.findViewById(IdResources.parent_layout)

    val loadingLayout: ViewGroup = view.findViewById(IdResources.loading_layout)

}
