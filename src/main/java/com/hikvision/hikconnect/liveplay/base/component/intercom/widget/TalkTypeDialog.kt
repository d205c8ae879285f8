/*
 * Builds and shows a list dialog of the two talk modes and hands the index of the tapped row to a
 * listener.
 */
package com.hikvision.hikconnect.liveplay.base.component.intercom.widget

import android.app.AlertDialog
import android.content.Context
import unnamed.R

/**
 * Asks how to talk: two-way (type 0) or push to talk (type 1).
 */
class TalkTypeDialog(private val context: Context?) {
    private var confirmListener: ((Int) -> Unit)? = null

    fun setConfirmListener(listener: (Int) -> Unit) {
        confirmListener = listener
    }

    fun show() {
        // Without a context, no dialog is shown.
        val context = context ?: return
        // The row index is the type, with full duplex first and half duplex second; without a
        // listener, a tap just closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(R.string.permission_talk)
            .setItems(arrayOf<CharSequence>(context.getString(R.string.live_talk_full_duplex),
                context.getString(R.string.live_talk_half_duplex))) { _, type -> confirmListener?.invoke(type) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
