/*
 * Draws a section title row by inflating line_adapter_base_item and showing the ValueHolder's
 * value in its item_name_tv text view.
 */
package com.hikvision.hikconnect.cameralist.base.adapter.manager

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview.manager.ExpandListViewViewHolderManager
import unnamed.ValueHolder

/** A section title row (a ValueHolder) of an expandable list. */
class TitleExpandViewManager : ExpandListViewViewHolderManager() {

    override fun getLayoutId(): Int = R.layout.line_adapter_base_item

    /**
     * The holder is the title TextView itself, which bindItem casts back. isExpanded and position
     * play no part in binding.
     */
    override fun createHolderObject(view: View): Any = view.findViewById<TextView>(R.id.item_name_tv)!!

    override fun bindItem(viewHolder: Any, data: Any, context: Context, isExpanded: Boolean, position: Int) {
        (viewHolder as TextView).text = (data as ValueHolder).value
    }
}
