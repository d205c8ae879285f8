/*
 * Extends the recent-items holder with a title row, so the parent's container and three image
 * lookups run first. The same layout must also supply the title, name and setting icon ids.
 */
package com.hikvision.hikconnect.cameralist.home.card.adapter.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hikvision.hikconnect.R.id as IdResources

/**
 * 收藏的ViewHolder 相比最近多了标题布局
 */
class CardCollectionViewHolder(view: View) : CardRecentViewHolder(view) {

    private val titleLayout: ViewGroup = view.findViewById(IdResources.item_title_layout)

    val nameText: TextView = view.findViewById(IdResources.item_name_tv)

    val settingImage: ImageView = view.findViewById(IdResources.item_setting_iv)

}
