/*
 * Lets the user pick one of three alarm sound types for a device and saves the choice to it.
 * Indices 0 short, 1 long and 2 silent serve both as toneType values and as positions in the
 * checkbox array. A row or checkbox tap only changes toneType and redraws the boxes. The confirm
 * button calls saveWarningTone, which starts SetAlarmSoundThread. That thread reads deviceInfo and
 * toneType and reports back through WarningToneHandler, which closes the loading dialog and either
 * shows the error or finishes the screen on success.
 */
package com.hikvision.hikconnect.devicemgt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.util.ConnectionDetector;
import com.videogo.widget.TitleBar;

import unnamed.DeviceManager2;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.SoundManager;

public class DeviceDefenceWarningToneActivity extends RootActivity implements View.OnClickListener {

	/**
	 * Resolved from the serialno extra; package-visible so SetAlarmSoundThread can read it.
	 */
	DeviceInfoEx deviceInfo;
	/**
	 * Stays null when no device is found, and the worker then sends no messages.
	 */
	Handler handler = null;
	LoadingDialog progressDialog = null;
	SoundManager warningToneManager = null;
	private TitleBar titleBar;
	private CheckBox[] toneCheckBoxes = null;
	/**
	 * Selected tone index into toneCheckBoxes. It starts from the device's stored sound mode and
	 * is read by the worker thread when saving.
	 */
	int toneType = 1;

	@Override
	public void onCreate(Bundle bundle) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(bundle);
		setContentView(R.layout.defend_warningtone_setting);
		titleBar = (TitleBar) findViewById(com.darwin.telviewmobilecctv.R.id.title_bar);
		// Array order must match the toneType values: 0 short, 1 long, 2 silent.
		toneCheckBoxes = new CheckBox[3];
		toneCheckBoxes[0] = (CheckBox) findViewById(R.id.short_warningtone_onoff);
		toneCheckBoxes[1] = (CheckBox) findViewById(R.id.long_warningtone_onoff);
		toneCheckBoxes[2] = (CheckBox) findViewById(R.id.silent_warningtone_onoff);
		// Created once and reused; shown in saveWarningTone and dismissed by the handler on both
		// failure and success.
		progressDialog = new LoadingDialog(this);
		progressDialog.setCancelable(false);
		Intent intent = getIntent();
		if (intent != null) {
			deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(intent.getStringExtra("serialno"));
		}
		if (deviceInfo == null) {
			Logger.error("DeviceDefenceWarningToneActivity", "mDeviceInfoEx null");
			finish();
		} else {
			toneType = deviceInfo.getAlarmSoundMode();
			// Created here on the main thread, so the worker's messages are handled on that
			// thread.
			handler = new WarningToneHandler();
			warningToneManager = SoundManager.getInstance(getApplication());
		}
		titleBar.setTitle(R.string.choose_sound_model);
		titleBar.addBackButton(new TitleBarBackListener(this));
		titleBar.addRightButton(R.drawable.common_title_confirm_selector, 0, new TitleBarConfirmListener(this));
		updateCheckBoxes();
		for (int i = 0; i < toneCheckBoxes.length; i++) {
			toneCheckBoxes[i].setOnClickListener(this);
		}
		((LinearLayout) findViewById(R.id.short_warningtone_lr)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.long_warningtone_lr)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.silent_warningtone_lr)).setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Released only when the sound manager was obtained, which happens only when a device was
		// found.
		if (warningToneManager != null) {
			warningToneManager.release();
		}
	}

	private void updateCheckBoxes() {
		for (int i = 0; i < toneCheckBoxes.length; i++) {
			// Checks only the box whose index equals toneType; a value outside 0..2 leaves all
			// three unchecked.
			if (i == toneType) {
				toneCheckBoxes[i].setChecked(true);
			} else {
				toneCheckBoxes[i].setChecked(false);
			}
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		// A tone's row and its checkbox share a branch; the choice stays local until confirm.
		switch (id) {
			case R.id.silent_warningtone_lr:
			case R.id.silent_warningtone_onoff:
				Logger.debug("DeviceDefenceWarningToneActivity", "silent_warningtone_onoff");
				toneType = 2;
				break;

			case R.id.short_warningtone_lr:
			case R.id.short_warningtone_onoff:
				Logger.debug("DeviceDefenceWarningToneActivity", "short_warningtone_lr");
				toneType = 0;
				break;
			case R.id.long_warningtone_lr:
			case R.id.long_warningtone_onoff:
				Logger.debug("DeviceDefenceWarningToneActivity", "long_warningtone_onoff");
				toneType = 1;
				break;
		}
		updateCheckBoxes();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.fade_down);
	}

	void saveWarningTone() {
		// With no connection the save stops before any dialog or thread starts.
		if (!ConnectionDetector.isNetworkAvailable(this)) {
			showToastById(R.string.offline_warn_text);
			return;
		}
		progressDialog.show();
		new SetAlarmSoundThread(this).start();
	}

	final class WarningToneHandler extends Handler {

		public final void handleMessage(Message msg) {
			// 1001 carries the error code in arg1; 1002 means the device accepted the tone.
			switch (msg.what) {
				case 1001:
					int errorCode = msg.arg1;
					progressDialog.dismiss();
					switch (errorCode) {
						case 99997:
							ActivityUtils.returnToLogin(DeviceDefenceWarningToneActivity.this);
							return;
						case 106002:
						case 380128:
							ActivityUtils.openSignatureVerify((Context) DeviceDefenceWarningToneActivity.this);
							return;
						// Marks the device offline (status 0) before telling the user.
						case 380121:
							deviceInfo.setStatus(0);
							showToastById(R.string.cameradetail_close_fail_not_online);
							return;
						default:
							showToastWithCount(R.string.detail_modify_fail, errorCode);
							return;
					}
				case 1002:
					progressDialog.dismiss();
					showToastById(R.string.detail_modify_success);
					// On success the screen closes and returns to the one that opened it.
					finish();
					return;
			}
		}
	}
}
