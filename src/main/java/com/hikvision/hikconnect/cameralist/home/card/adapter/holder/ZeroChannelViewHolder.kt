/*
 * Holder for the zero-channel card that resolves the whole-area container, an image and a name
 * label once, when the holder is built, so binding code reuses these references.
 */
package com.hikvision.hikconnect.cameralist.home.card.adapter.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.R.id as IdResources

/**
 * 零通道布局
 */
class ZeroChannelViewHolder(view: View) : BaseViewHolder(view) {

    /** 零通道的视图整个区域 */
    val layout: ViewGroup = view.findViewById(IdResources.zero_channel_layout)

    val image: ImageView = view.findViewById(IdResources.zero_channel_iv)

    val nameText: TextView = view.findViewById(IdResources.zero_channel_name_tv)

}
