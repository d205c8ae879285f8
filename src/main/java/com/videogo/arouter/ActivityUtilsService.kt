package com.videogo.arouter

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/** Opens the login pages from anywhere in the app. */
interface ActivityUtilsService : IProvider {

    /** Logs in again with the stored account (auto login). */
    fun start(activity: Activity)

    fun startLogin(activity: Activity, clearTask: Boolean)

    fun restartLogin(activity: Activity, clearTask: Boolean)
}
