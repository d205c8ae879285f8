/*
 * Closes the NotifyActivity it was built with whenever the view it is set on is tapped.
 */
package com.hikvision.hikconnect.androidpn

import android.view.View

/** A tap on the banner's surround (outside the message) closes the banner. */
class NotifyLayoutClickListener(private val activity: NotifyActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.finish()
    }
}
