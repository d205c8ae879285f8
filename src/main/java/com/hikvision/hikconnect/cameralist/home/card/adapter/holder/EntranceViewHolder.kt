/*
 * Holder for a door access card that exposes the door status icon and text, the operate image and
 * its layout, and separate loading and failure layouts, which binding code can show or hide to
 * reflect the card's state. The status progress bar and the outer card layout are kept private.
 * All lookups run once, when the holder is built.
 */
package com.hikvision.hikconnect.cameralist.home.card.adapter.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.R.id as IdResources

/**
 * 门禁viewholder
 */
class EntranceViewHolder(view: View) : BaseViewHolder(view) {

    val doorStatusImage: ImageView = view.findViewById(IdResources.entrace_door_status_iv)

    val doorStatusText: TextView = view.findViewById(IdResources.entrace_door_status_tv)

    val doorOperateImage: ImageView = view.findViewById(IdResources.door_operate_iv)

    private val entranceLayout: ViewGroup = view.findViewById(IdResources.card_entrace_layout)

    val operateLayout: ViewGroup = view.findViewById(IdResources.card_entrance_operate_layout)

    private val statusProgressBar: ProgressBar = view.findViewById(IdResources.entrance_status_pb)

    val loadingLayout: ViewGroup = view.findViewById(IdResources.entrance_loading_layout)

    val failLayout: ViewGroup = view.findViewById(IdResources.entrance_fail_layout)

}
