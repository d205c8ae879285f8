/*
 * Holder for one channel inside a two-channel row; it adds a camera name label and exposes the
 * view it wraps as rootView.
 */
package com.hikvision.hikconnect.cameralist.home.card.adapter.holder

import android.view.View
import android.widget.TextView
import com.hikvision.hikconnect.R.id as IdResources

/**
 * 双通道中单个通道的holder
 */
class ChildChannelViewHolder(val rootView: View) : BaseChannelViewHolder(rootView) {

    val cameraNameText: TextView = rootView.findViewById(IdResources.camera_name_tv)

}
