/*
 * Inflates, tags and binds rows for the expandable list adapter, which calls getView with its own
 * position and expansion state.
 */
package com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview.manager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Makes and binds the rows of one item type of an expandable list. */
abstract class ExpandListViewViewHolderManager {

    abstract fun getLayoutId(): Int

    /** The holder kept in the row view's tag. */
    abstract fun createHolderObject(view: View): Any

    abstract fun bindItem(viewHolder: Any, data: Any, context: Context, isExpanded: Boolean, position: Int)

    /** Reuses convertView when this manager made it, otherwise inflates a new row; then binds. */
    fun getView(data: Any, isExpanded: Boolean, position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // The tag keyed by the layout id records which manager built the view. A recycled view
        // built by another manager holds a different holder type, so it is replaced instead of
        // rebound. Keyed tags require a resource id as the key, and the layout id is one.
        if (view == null || view.getTag(getLayoutId()) !== this) {
            view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
            view.setTag(getLayoutId(), this)
            view.tag = createHolderObject(view)
        }
        bindItem(view!!.tag, data, parent.context, isExpanded, position)
        return view
    }
}
