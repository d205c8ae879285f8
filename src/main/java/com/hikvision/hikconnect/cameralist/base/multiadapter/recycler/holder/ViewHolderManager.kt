/*
 * Gives card managers a layout inflation helper and two interchangeable entry points for creating
 * and binding cards.
 */
package com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Makes and binds the cards of one item type of a card list. A manager overrides one of the two
 * forms that the managers use: createHolder/bindItem or createViewHolder/bindViewHolder.
 */
abstract class ViewHolderManager {

    /**
     * Each default only forwards to its partner: createHolder to createViewHolder, bindItem to
     * bindViewHolder, and back again. A subclass must override one method of each pair, or the two
     * keep calling each other.
     */
    open fun createHolder(parent: ViewGroup): BaseViewHolder = createViewHolder(parent)

    open fun bindItem(any: Any, holder: BaseViewHolder) {
        bindViewHolder(any, holder)
    }

    open fun createViewHolder(group: ViewGroup): BaseViewHolder = createHolder(group)

    open fun bindViewHolder(item: Any, holder: BaseViewHolder) {
        bindItem(item, holder)
    }

    abstract fun getLayoutId(): Int

    fun inflateItemView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)

    fun createView(group: ViewGroup): View = inflateItemView(group)
}
