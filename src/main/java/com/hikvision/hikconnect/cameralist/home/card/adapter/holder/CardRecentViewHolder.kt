/*
 * Open holder for the recent-items card that resolves a container and three image slots, first,
 * second and third, which binding code can fill by position. The collection holder reuses these
 * lookups.
 */
package com.hikvision.hikconnect.cameralist.home.card.adapter.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.R.id as IdResources

/**
 * 最近的ViewHolder
 */
open class CardRecentViewHolder(view: View) : BaseViewHolder(view) {

    val recentItemLayout: ViewGroup = view.findViewById(IdResources.recent_item_layout)

    val firstItemImage: ImageView = view.findViewById(IdResources.one_item_iv)

    val secondItemImage: ImageView = view.findViewById(IdResources.two_item_iv)

    val thirdItemImage: ImageView = view.findViewById(IdResources.three_item_iv)

}
