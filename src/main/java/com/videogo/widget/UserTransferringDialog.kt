/*
 * Shows a modal alert that the back button cannot dismiss and passes the user's choice to the
 * listener: Retry calls onRetry and Cancel calls onError.
 */
package com.videogo.widget

import android.app.Activity
import android.app.AlertDialog
import com.hikvision.hikconnect.R

/**
 * Tells the user that the account is being moved to another region. Retry asks to log in again;
 * Cancel gives up for now.
 */
class UserTransferringDialog private constructor() {

    interface OnTransferringListener {
        fun onError()

        fun onRetry()
    }

    companion object {
        fun show(activity: Activity, listener: OnTransferringListener) {
            // A finishing activity cannot host a new window, so nothing is shown and neither
            // callback ever runs.
            if (activity.isFinishing) return
            AlertDialog.Builder(activity)
                .setMessage(R.string.user_transferring_message)
                .setCancelable(false)
                .setPositiveButton(R.string.retry) { _, _ -> listener.onRetry() }
                .setNegativeButton(R.string.cancel) { _, _ -> listener.onError() }
                .show()
        }
    }
}
