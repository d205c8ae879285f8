/*
 * Keeps the group objects itself and leaves the children to subclasses through getChildrenCount
 * and getChild. Each row's view comes from a manager found by the item's class. Groups are looked
 * up first among the group managers, then among the group binders, which pick a manager per item.
 * Children are looked up only among the child managers. Registration must be done before the list
 * draws, and every class shown needs a match, since each lookup result is asserted non-null.
 */
package com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview

import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview.manager.ExpandListViewViewHolderManager
import unnamed.ItemBinder

/**
 * An expandable list whose groups and children are any objects; each class is drawn by the
 * manager (or, for several row kinds of one class, the binder) registered for it.
 */
abstract class BaseExpandMultiItemAdapter : BaseExpandableListAdapter() {

    private val groups = ArrayList<Any>()
    /**
     * These maps keep insertion order because find returns the first registered class that the
     * item is an instance of. If a superclass is registered before its subclass, the superclass's
     * manager wins.
     */
    private val groupManagers = LinkedHashMap<Class<*>, ExpandListViewViewHolderManager>()
    private val groupBinders = LinkedHashMap<Class<*>, ItemBinder>()
    private val childManagers = LinkedHashMap<Class<*>, ExpandListViewViewHolderManager>()

    fun registerGroupManager(type: Class<*>, manager: ExpandListViewViewHolderManager) {
        groupManagers[type] = manager
    }

    fun registerGroupBinder(type: Class<*>, binder: ItemBinder) {
        groupBinders[type] = binder
    }

    fun registerChildManager(type: Class<*>, manager: ExpandListViewViewHolderManager) {
        childManagers[type] = manager
    }

    /**
     * Copies the given items, so later changes to the caller's list only show after another
     * setData.
     */
    fun setData(data: List<Any>) {
        groups.clear()
        groups.addAll(data)
        notifyDataSetChanged()
    }

    override fun getGroupCount(): Int = groups.size

    override fun getGroup(groupPosition: Int): Any? = groups.getOrNull(groupPosition)

    abstract override fun getChildrenCount(groupPosition: Int): Int

    abstract override fun getChild(groupPosition: Int, childPosition: Int): Any?

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * Ids are plain positions, which is why hasStableIds answers false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val group = getGroup(groupPosition)!!
        val manager = find(groupManagers, group) ?: find(groupBinders, group)!!.managerFor(group)
        return manager.getView(group, isExpanded, groupPosition, convertView, parent)
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val child = getChild(groupPosition, childPosition)!!
        return find(childManagers, child)!!.getView(child, false, childPosition, convertView, parent)
    }

    private fun <T> find(map: Map<Class<*>, T>, item: Any): T? =
        map.entries.firstOrNull { it.key.isInstance(item) }?.value
}
