/*
 * Handles the boolean result of the background decrypt check started from the password dialog.
 * True refreshes the gallery so images reload with the new key. False, if the screen is still
 * open, shows a password-error dialog whose retry button is wired to MessageImageActivity$2$1$1.
 */
package com.hikvision.hikconnect.message;

import android.app.AlertDialog;

import com.hikvision.hikconnect.R;

import rx.functions.Action1;

final class MessageImageActivity$2$1 implements Action1 {
    final MessageImageActivity$2 parent;

    MessageImageActivity$2$1(MessageImageActivity$2 parent) {
        this.parent = parent;
    }

    public final void call(Object decryptable) {
        if ((Boolean) decryptable) {
            parent.activity.adapter.notifyDataSetChanged();
        } else {
            if (!parent.activity.isFinishing()) {
                new AlertDialog.Builder(parent.activity)
                        .setMessage(R.string.common_passwd_error)
                        .setPositiveButton(R.string.cancel, null)
                        .setNegativeButton(R.string.retry, new MessageImageActivity$2$1$1(this))
                        .show();
            }
        }
    }

}
