/*
 * Handles this request by opening the main tab when the activity stack reports a current activity,
 * casting the given context to an Activity, and always returns true.
 */
package com.hikvision.hikconnect.customize.hikconnect

import android.app.Activity
import android.content.Context

import com.hikvision.hikconnect.util.ActivityUtils

import unnamed.ActivityStack
import unnamed.BaseRequest

class HcMainRequest : BaseRequest() {

    override fun process(context: Context): Boolean {
        if (ActivityStack.getInstance().getCurrentActivity() != null) {
            ActivityUtils.openMainTab(context as Activity, true)
        }
        return true
    }
}
