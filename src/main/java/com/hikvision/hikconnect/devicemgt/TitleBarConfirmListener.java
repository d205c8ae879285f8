/*
 * Confirm button handler for the warning tone screen; a tap starts saving the chosen tone through
 * saveWarningTone.
 */
package com.hikvision.hikconnect.devicemgt;

import android.view.View;

final class TitleBarConfirmListener implements View.OnClickListener {
	private final DeviceDefenceWarningToneActivity activity;

	TitleBarConfirmListener(DeviceDefenceWarningToneActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.saveWarningTone();
	}
}
