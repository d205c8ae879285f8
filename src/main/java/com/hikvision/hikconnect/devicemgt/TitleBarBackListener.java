/*
 * Back button handler for the warning tone screen; a tap finishes the activity with its fade_down
 * exit animation.
 */
package com.hikvision.hikconnect.devicemgt;

import android.view.View;

final class TitleBarBackListener implements View.OnClickListener {
	private final DeviceDefenceWarningToneActivity activity;

	TitleBarBackListener(DeviceDefenceWarningToneActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
