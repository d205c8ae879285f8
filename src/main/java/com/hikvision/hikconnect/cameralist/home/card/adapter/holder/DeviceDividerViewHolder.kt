/*
 * Holder for the divider row between devices, whose only lookup is the divider container;
 * construction fails if that id is missing.
 */
package com.hikvision.hikconnect.cameralist.home.card.adapter.holder

import android.view.View
import android.view.ViewGroup
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.R.id as IdResources

/**
 * 设备之间的分割线
 */
class DeviceDividerViewHolder(view: View) : BaseViewHolder(view) {

    private val dividerLayout: ViewGroup = view.findViewById(IdResources.device_divider_layout)

}
