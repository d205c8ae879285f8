/*
 * Cancel button handler for the force-mode prompt that just dismisses the dialog.
 */
package com.hikvision.hikconnect.devicemgt;

import android.content.DialogInterface;

final class SetDefenceModeCancelListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
