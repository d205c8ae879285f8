/*
 * When its dialog button is clicked, it reaches through its enclosing listener objects to the
 * image activity. There it shows the password dialog again for the same alarm, whatever the button
 * index.
 */
package com.hikvision.hikconnect.message;

import android.content.DialogInterface;

/**
 * Retry button of the wrong-password dialog: asks for the device password again.
 */
final class MessageImageActivity$2$1$1 implements DialogInterface.OnClickListener {
    final MessageImageActivity$2$1 parent;

    MessageImageActivity$2$1$1(MessageImageActivity$2$1 parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int which) {
        parent.parent.activity.showPasswordDialog(parent.parent.alarmInfo);
    }
}
