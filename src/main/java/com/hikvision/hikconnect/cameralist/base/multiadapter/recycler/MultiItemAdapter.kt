/*
 * Holds its own copy of the items and lets managerOf choose each item's manager. That manager's
 * index in managers serves as the view type.
 */
package com.hikvision.hikconnect.cameralist.base.multiadapter.recycler

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.ViewHolderManager

/** A card list of any objects; managerOf picks the manager that draws each one. */
class MultiItemAdapter(private val managers: List<ViewHolderManager>, private val managerOf: (Any) -> ViewHolderManager) :
    RecyclerView.Adapter<BaseViewHolder>() {

    private val items = ArrayList<Any>()

    fun setData(data: List<Any>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * managerOf must return a manager that appears in managers. Otherwise indexOf gives -1, and
     * onCreateViewHolder then uses -1 as an index.
     */
    override fun getItemViewType(position: Int): Int = managers.indexOf(managerOf(items[position]))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = managers[viewType].createHolder(parent)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // holder.itemViewType is the type the holder was created for, so the manager that made the
        // holder also binds it.
        managers[holder.itemViewType].bindItem(items[position], holder)
    }
}
