/*
 * Looks up the views of one search result row once, when the holder is built.
 */
package com.hikvision.hikconnect.cameralist.search.line.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder

/** A result row of the search page: icon, name and sharing label (line_adapter_base_item). */
class SearchViewHolder(view: View) : BaseViewHolder(view) {

    /**
     * itemLayout is the row's root view itself, not a child found by id, so a listener set on it
     * covers the whole row.
     */
    val itemLayout: View = view

    val iconView: ImageView = view.findViewById(R.id.item_icon_iv)

    val titleText: TextView = view.findViewById(R.id.item_name_tv)

    val sharingText: TextView = view.findViewById(R.id.sharing_tv)
}
