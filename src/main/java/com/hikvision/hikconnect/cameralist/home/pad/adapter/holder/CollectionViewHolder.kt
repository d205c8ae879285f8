/*
 * Keeps the views of a favourite group card: the single picture, the four grid pictures and the
 * more-ports mark.
 */
package com.hikvision.hikconnect.cameralist.home.pad.adapter.holder

import android.view.View
import android.widget.ImageView
import com.hikvision.hikconnect.R

/** A favourite group's card of the pad list: one picture, or a grid of up to four. */
class CollectionViewHolder(view: View) : BasePadViewHolder(view) {

    val morePortsView: View = view.findViewById(R.id.more_ports_iv)

    /**
     * leftMostVw refers to image_grid_layout, the container that holds the four grid pictures
     * below.
     */
    val leftMostVw: View = view.findViewById(R.id.image_grid_layout)

    val ivSingleImage: ImageView = view.findViewById(R.id.single_image_iv)

    val ivFirstImage: ImageView = view.findViewById(R.id.first_image_iv)

    val ivSecondImage: ImageView = view.findViewById(R.id.second_image_iv)

    val ivThirdImage: ImageView = view.findViewById(R.id.third_image_iv)

    val ivFourthImage: ImageView = view.findViewById(R.id.fourth_image_iv)
}
