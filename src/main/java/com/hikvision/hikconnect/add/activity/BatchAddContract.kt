/*
 * Declares the callbacks a batch-add view offers its presenter: appending a row, refreshing,
 * marking completion and giving a Context.
 */
package com.hikvision.hikconnect.add.activity

import android.content.Context
import com.hikvision.hikconnect.add.entity.BatchModel
import com.videogo.app.BaseContract

interface BatchAddContract {

    interface Presenter : BaseContract.Presenter

    interface View2 : BaseContract.BaseView {
        fun addModel(model: BatchModel)
        fun refreshList()
        fun showComplete()
        fun asContext(): Context
    }
}
