/*
 * Holder for a device title row that exposes the title container, device name, shared-from label
 * and red dot image to binding code. The setting icon stays private to the class. Each lookup runs
 * once, when the row is created.
 */
package com.hikvision.hikconnect.cameralist.home.card.adapter.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.R.id as IdResources

/**
 * 设备标题的viewholder
 */
class DeviceTitleViewHolder(view: View) : BaseViewHolder(view) {

    val titleLayout: ViewGroup = view.findViewById(IdResources.card_device_title_layout)

    val deviceNameText: TextView = view.findViewById(IdResources.device_name_tv)

    val shareFromText: TextView = view.findViewById(IdResources.share_from_tv)

    private val settingImage: ImageView = view.findViewById(IdResources.device_setting_iv)

    val redDotImage: ImageView = view.findViewById(IdResources.red_dot_iv)

}
