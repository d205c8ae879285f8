/*
 * Holder for a two-channel row that wraps two sub-views in their own ChildChannelViewHolder
 * instances. Each child searches only its own sub-tree, so both can use the same view ids without
 * clashing.
 */
package com.hikvision.hikconnect.cameralist.home.card.adapter.holder

import android.view.View
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.R.id as IdResources

/**
 * 双通道设备的展示
 */
class TwoChannelViewHolder(view: View) : BaseViewHolder(view) {

    val firstChannel = ChildChannelViewHolder(view.findViewById(IdResources.base_channel_item1))

    val secondChannel = ChildChannelViewHolder(view.findViewById(IdResources.base_channel_item2))

}
