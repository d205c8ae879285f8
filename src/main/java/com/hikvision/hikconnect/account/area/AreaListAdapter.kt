/*
 * Backs a RecyclerView list of areas, each row showing a name, a phone code and an optional check
 * mark, and reports taps through itemClickListener. setItems replaces all rows. setSelectedItem,
 * setHideCheckMark and setPhoneCodeVisible redraw every row only when their value changes, and
 * onBindViewHolder reads all three states to decide what a row shows. Turning the phone code on
 * always hides the check mark. Section lookup matches on the first letter of the area name.
 */
package com.hikvision.hikconnect.account.area

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SectionIndexer
import android.widget.TextView
import com.videogo.restful.bean.resp.AreaItem
import unnamed.R

class AreaListAdapter(context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionIndexer {

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val nameView = view.findViewById<TextView>(R.id.item_name)
        val checkIcon = view.findViewById<ImageView>(R.id.item_check)
        val phoneCodeView = view.findViewById<TextView>(R.id.phone_code)
    }

    interface OnItemClickListener {
        fun onItemClick(areaItem: AreaItem)
    }

    private val inflater = LayoutInflater.from(context)

    private val items = mutableListOf<AreaItem>()

    var itemClickListener: OnItemClickListener? = null

    private var selectedItem: AreaItem? = null

    private var hideCheckMark = false

    private var phoneCodeVisible = false

    var isSearching = false
        private set

    /** Pick-at-once mode (4098) shows no check mark: a tap returns the area. */
    fun setSelectable(selectable: Boolean) = setHideCheckMark(selectable)

    fun setSearchMode(searching: Boolean) {
        isSearching = searching
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val item = items[position]
        viewHolder.nameView.text = item.name
        viewHolder.phoneCodeView.text = item.telephoneCode
        val sel = selectedItem
        // A row counts as selected when either its id or its name matches, so an item with the
        // same name but a different id is still checked.
        if(!hideCheckMark && sel != null && (sel.id == item.id || sel.name == item.name)) {
            viewHolder.checkIcon.visibility = View.VISIBLE
        }
        else {
            viewHolder.checkIcon.visibility = View.GONE
        }
        // itemClickListener must be set before any row is tapped, because the !! throws
        // otherwise.
        viewHolder.itemView.setOnClickListener {
            itemClickListener!!.onItemClick(item)
        }
        // This runs after the check-mark decision, so phone-code mode overrides it.
        if (phoneCodeVisible) {
            viewHolder.phoneCodeView.visibility = View.VISIBLE
            viewHolder.checkIcon.visibility = View.GONE
        } else {
            viewHolder.phoneCodeView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.area_selection_item, group, false)
        return ViewHolder(view)
    }

    fun setHideCheckMark(hide: Boolean) {
        if (hideCheckMark == hide)
            return
        hideCheckMark = hide
        notifyDataSetChanged()
    }

    fun setPhoneCodeVisible(visible: Boolean) {
        if (phoneCodeVisible == visible) {
            // 已经就是要设置的visible状态，无需再设置
            return
        }
        phoneCodeVisible = visible
        notifyDataSetChanged()
    }

    fun setSelectedItem(item: AreaItem ?) {
        // The comparison uses equals, so passing an item equal to the current one causes no
        // redraw.
        if (selectedItem != item) {
            selectedItem = item
            notifyDataSetChanged()
        }
    }

    fun setItems(list: List<AreaItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the first item whose upper-cased name starts with the character whose code is
     * sectionIndex. For example, 66 ('B') finds the first name starting with b or B. With no match
     * or an empty list it returns 0, the top of the list.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        for (index in 0 until items.size){
            val code = items[index].name.uppercase()[0]
            if (code.toInt() == sectionIndex) {
                return index
            }
        }
        return 0
    }

    /**
     * Every position maps to section 0 and getSections gives null, so only getPositionForSection
     * carries information.
     */
    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    override fun getSections(): Array<Any>? {
        return null
    }

}
