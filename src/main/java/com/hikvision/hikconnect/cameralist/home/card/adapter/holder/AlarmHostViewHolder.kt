/*
 * Holds the views of one alarm host card: the icon, the animation image and the label. It looks
 * them up once, when the holder is built, so binding code can set them without searching the view
 * tree again.
 */
package com.hikvision.hikconnect.cameralist.home.card.adapter.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.R.id as IdResources

/**
 * 报警主机的viewholder
 */
class AlarmHostViewHolder(view: View) : BaseViewHolder(view) {

    private val cardLayout: ViewGroup = view.findViewById(IdResources.card_alarmhost_layout)

    val image: ImageView = view.findViewById(IdResources.alarmhost_iv)

    val animImage: ImageView = view.findViewById(IdResources.alarmhost_anim_iv)

    val text: TextView = view.findViewById(IdResources.alarmhost_tv)

}
