package com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder

import android.support.v7.widget.RecyclerView
import android.view.View

/** A card of the card and pad lists. */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
