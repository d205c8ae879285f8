/*
 * Looks up the views shared by every pad card once, when the holder is built, so that binders
 * reach them as fields.
 */
package com.hikvision.hikconnect.cameralist.home.pad.adapter.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder

/** A card of the pad list: its picture, title, labels and red point (pad_adapter_card_base). */
open class BasePadViewHolder(view: View) : BaseViewHolder(view) {

    /**
     * Each field is non-null, so a layout lacking any of these ids fails as soon as the holder is
     * constructed.
     */
    val rlContainer: ViewGroup = view.findViewById(R.id.rl_container)

    val contextIv: ImageView = view.findViewById(R.id.context_iv)

    val tvTitle: TextView = view.findViewById(R.id.tv_title)

    val tvLocation: TextView = view.findViewById(R.id.tv_location)

    val tvSwitch: TextView = view.findViewById(R.id.tv_switch)

    val ivRedPoint: ImageView = view.findViewById(R.id.iv_red_point)
}
