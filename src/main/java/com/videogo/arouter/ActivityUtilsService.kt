/*
 * A navigation interface that other modules look up through ARouter as an IProvider, so they can
 * open the main, login and re-login pages without depending on their implementing classes.
 * showQuickAdd is passed through to both login entries.
 */
package com.videogo.arouter

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Opens the pages that the other modules go to without knowing them: the main tabs, the login
 * page, and the restart that logs in again.
 */
interface ActivityUtilsService : IProvider {

    fun start(context: Context)

    fun goToMain(activity: Activity, isLogin: Boolean)

    fun startLogin(activity: Activity, showQuickAdd: Boolean)

    fun restartLogin(activity: Activity, showQuickAdd: Boolean)
}
