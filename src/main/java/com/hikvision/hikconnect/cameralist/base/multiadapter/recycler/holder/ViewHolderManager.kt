package com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Makes and binds the cards of one item type of a card list. */
abstract class ViewHolderManager {

    abstract fun createHolder(parent: ViewGroup): BaseViewHolder

    abstract fun bindItem(any: Any, holder: BaseViewHolder)

    abstract fun getLayoutId(): Int

    fun inflateItemView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
}
