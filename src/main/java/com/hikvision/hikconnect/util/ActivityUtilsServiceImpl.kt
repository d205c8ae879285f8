/*
 * A routed ActivityUtilsService that forwards the other modules' navigation calls to
 * ActivityUtils. The one exception is start, which relaunches the app through LoadingActivity.
 */
package com.hikvision.hikconnect.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.hikvision.hikconnect.login.LoadingActivity
import com.videogo.arouter.ActivityUtilsService

/**
 * ActivityUtilsService for the other modules, on ActivityUtils: the restart goes through the
 * launcher, which logs in again with the stored session.
 */
@Route(path = "/main/activityutils/service")
class ActivityUtilsServiceImpl : ActivityUtilsService {

    /**
     * Needs no setup.
     */
    override fun init(context: Context) {
    }

    override fun start(context: Context) {
        val intent = Intent(context, LoadingActivity::class.java)
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TASK ends the task's other
        // activities, so the loading screen is left alone in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    override fun goToMain(activity: Activity, isLogin: Boolean) {
        ActivityUtils.openMainTab(activity, isLogin)
    }

    override fun startLogin(activity: Activity, showQuickAdd: Boolean) {
        ActivityUtils.startLoginShowQuickAdd(activity, showQuickAdd)
    }

    override fun restartLogin(activity: Activity, showQuickAdd: Boolean) {
        ActivityUtils.goToLogin(activity)
    }
}
