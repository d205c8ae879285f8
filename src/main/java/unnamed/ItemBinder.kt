/*
 * Maps an item to one of the managers in items by the index getViewType returns.
 */
package unnamed

import com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview.manager.ExpandListViewViewHolderManager

/** Picks, for one item class, which of several row managers (items) draws an item. */
abstract class ItemBinder(private val items: MutableList<Any>) {

    /** Index into items of the manager for this item. */
    abstract fun getViewType(item: Any?): Int

    /**
     * An index outside items throws, as does an element that is not a manager.
     */
    fun managerFor(item: Any?): ExpandListViewViewHolderManager = items[getViewType(item)] as ExpandListViewViewHolderManager
}
