/*
 * Bridges the untyped ViewHolderManager call to a typed one. bindViewHolder casts the holder to
 * BasePadViewHolder, the middle bindDevice casts the item to T and the holder to VH, and the typed
 * bindDevice sets the card height.
 */
package com.hikvision.hikconnect.cameralist.home.pad.adapter.manager

import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.ViewHolderManager
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.BasePadViewHolder
import com.hikvision.hikconnect.cameralist.home.pad.common.PadItemCardParamsCache

/** Makes and binds the cards of one item type T of the pad list, in holders VH. */
abstract class BasePadHolderManager<T, VH : BaseViewHolder> : ViewHolderManager() {

    override fun bindViewHolder(item: Any, holder: BaseViewHolder) {
        bindDevice(item, holder as BasePadViewHolder)
    }

    /**
     * T and VH are erased, so these casts check nothing here; a wrong item or holder fails only
     * where it is used as T or VH.
     */
    @Suppress("UNCHECKED_CAST")
    open fun bindDevice(item: Any, holder: BasePadViewHolder) {
        bindDevice(item as T, holder as VH)
    }

    /** The common binding: every card takes the card height of the grid. */
    open fun bindDevice(item: T, holder: VH) {
        holder.itemView.layoutParams.height = PadItemCardParamsCache.getItemCardParams().height
    }
}
