/*
 * Shows a device's defence mode as three checkboxes (asleep, at home, out door) and changes the
 * mode on the device when the user taps a different row. A tap picks a mode number, and
 * SetDefenceModeTask does the rest: it shows a loading dialog, sends the mode with a force flag
 * off the main thread, stores the new mode in the DeviceInfoEx, redraws the checkboxes, and turns
 * any error code into a toast, a login or signature screen, or a force-confirm dialog. The
 * warning-tone row opens DeviceDefenceWarningToneActivity instead. onResume reads the tone setting
 * again each time the screen returns.
 */
package com.hikvision.hikconnect.devicemgt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.InnerException;
import com.videogo.main.RootActivity;
import com.videogo.util.ConnectionDetector;
import com.videogo.widget.TitleBar;

import unnamed.CameraManager;
import unnamed.DeviceManager2;
import unnamed.IndicatorLightApi;
import unnamed.LoadingDialog;

public class DeviceDefenceModeActivity extends RootActivity {
	private TitleBar titleBar;

	private ViewGroup atHomeLayout;
	private CheckBox atHomeCheckBox;
	private ViewGroup outDoorLayout;
	private CheckBox outDoorCheckBox;
	private ViewGroup asleepLayout;
	private CheckBox asleepCheckBox;
	private ViewGroup alertModeLayout;
	private TextView alertModeState;

	/**
	 * Looked up from the intent's device serial and read and written by SetDefenceModeTask; its
	 * defence value is the mode the checkboxes show.
	 */
	DeviceInfoEx deviceInfo;
	/**
	 * May be null when no camera is cached for the serial; setDefenceMode then falls back to the
	 * device's channel number.
	 */
	private CameraInfoEx cameraInfo;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.defend_mode_setting);

		titleBar = (TitleBar) findViewById(com.darwin.telviewmobilecctv.R.id.title_bar);

		atHomeLayout = (ViewGroup) findViewById(R.id.at_home_layout);
		atHomeCheckBox = (CheckBox) findViewById(R.id.at_home_checkbox);
		outDoorLayout = (ViewGroup) findViewById(R.id.out_door_layout);
		outDoorCheckBox = (CheckBox) findViewById(R.id.out_door_checkbox);
		asleepLayout = (ViewGroup) findViewById(R.id.asleep_layout);
		asleepCheckBox = (CheckBox) findViewById(R.id.asleep_checkbox);

		alertModeLayout = (ViewGroup) findViewById(R.id.alert_mode_layout);
		alertModeState = (TextView) findViewById(R.id.alert_mode_state);

		String deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
		deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceId);
		if (deviceInfo == null) {
			finish();
		}
		cameraInfo = CameraManager.getInstance().getCachedCameraBySerial(deviceId);

		titleBar.setTitle(R.string.detail_defend_a1);
		titleBar.addBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		refreshDefenceMode();

		// Maps the tapped row to a mode number: asleep 0, at home 8, out door 16. The alert row
		// instead opens the tone screen, passing only the device serial.
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				int mode = 0;
				if (id == R.id.alert_mode_layout) {
					Intent intent = new Intent(DeviceDefenceModeActivity.this, DeviceDefenceWarningToneActivity.class);
					intent.putExtra("serialno", deviceInfo.getDeviceSerial());
					startActivity(intent);
					overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
					return;
				} else if (id == R.id.asleep_layout) {
					mode = 0;
				} else if (id == R.id.at_home_layout) {
					mode = 8;
				} else if (id == R.id.out_door_layout) {
					mode = 16;
				}
				// Only a change is sent: with the device at 8, tapping at home does nothing. The
				// second argument is the force flag, 1 when arming and 0 when disarming to asleep.
				if (mode != deviceInfo.getDefence()) {
					new SetDefenceModeTask().execute(new Integer[]{mode, mode != 0 ? 1 : 0});
				}
			}
		};
		alertModeLayout.setOnClickListener(clickListener);
		atHomeLayout.setOnClickListener(clickListener);
		outDoorLayout.setOnClickListener(clickListener);
		asleepLayout.setOnClickListener(clickListener);
	}

	/**
	 * Built in onCreate; onResume attaches it to the alert row again only when the device supports
	 * alarm voice.
	 */
	private View.OnClickListener clickListener;

	@Override
	public void onResume() {
		super.onResume();

		// The alert row appears only when the capability value is exactly 1. Sound mode 0 reads
		// short, 1 reads long and any other value reads silent. Doing this in onResume refreshes
		// the label after returning from the tone screen.
		if (deviceInfo.getCapability("support_alarm_voice") == 1) {
			if (deviceInfo.getAlarmSoundMode() == 0) {
				alertModeState.setText(R.string.short_warningtone);
			} else if (deviceInfo.getAlarmSoundMode() == 1) {
				alertModeState.setText(R.string.long_warningtone);
			} else {
				alertModeState.setText(R.string.silent_warningtone);
			}
			alertModeLayout.setOnClickListener(clickListener);
			alertModeLayout.setVisibility(View.VISIBLE);
		} else {
			alertModeLayout.setOnClickListener(null);
			alertModeLayout.setVisibility(View.GONE);
		}
	}

	private void refreshDefenceMode() {
		// Skips redrawing when the lookup found no device.
		if (deviceInfo != null) {
			applyOrientation(deviceInfo.getDefence());
		}
	}

	// Defence modes: 8 at home, 16 out door, anything else asleep
	private void applyOrientation(int mode) {
		// Every branch leaves exactly one of the three boxes checked, so they act as a radio group
		// driven only by the stored mode.
		switch (mode) {
			case 8:
				atHomeCheckBox.setChecked(true);
				outDoorCheckBox.setChecked(false);
				asleepCheckBox.setChecked(false);
				break;
			case 16:
				atHomeCheckBox.setChecked(false);
				outDoorCheckBox.setChecked(true);
				asleepCheckBox.setChecked(false);
				break;
			default:
				atHomeCheckBox.setChecked(false);
				outDoorCheckBox.setChecked(false);
				asleepCheckBox.setChecked(true);
				break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Plays the fade_down exit animation with no enter animation for the screen underneath.
		overridePendingTransition(0, R.anim.fade_down);
	}

	/**
	 * Runs one defence change with params {mode, forceFlag}. errorCode stays 0 unless
	 * setDefenceMode fails. mode and forceFlag are kept on the task so onPostExecute and the force
	 * retry can reuse them.
	 */
	final class SetDefenceModeTask extends HikAsyncTask {
		int mode;
		private int errorCode = 0;
		private int forceFlag;
		private Dialog progressDialog;

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
			this.progressDialog = new LoadingDialog(DeviceDefenceModeActivity.this);
			// Not cancelable, so the user cannot start another change until onPostExecute
			// dismisses it.
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();
		}

		@Override
		public final Object doInBackground(Object[] params) {
			return setDefenceMode((Integer[]) params);
		}

		@Override
		public final void onPostExecute(Object result) {
			Boolean success = (Boolean) result;
			super.onPostExecute(success);
			this.progressDialog.dismiss();
			// The stored mode changes only on success, so the refresh below puts back the previous
			// checkbox after a failure.
			if (success) {
				deviceInfo.setDefence(this.mode);
			}
			refreshDefenceMode();
			if (this.errorCode != 0) {
				switch (this.errorCode) {
					// Treated as device offline: the status is set to 0 before the offline toast.
					case 380121:
						deviceInfo.setStatus(0);
						refreshDefenceMode();
						showToast(getText(R.string.camera_not_online));
						return;
					case 380123:
					case 380125:
						if (deviceInfo.isOnline()) {
							showToast(getText(R.string.connect_fail));
							return;
						} else {
							showToast(getText(R.string.camera_not_online));
							return;
						}
					case 380128:
						ActivityUtils.openSignatureVerify((Context) DeviceDefenceModeActivity.this);
						return;
					case 380131:
						showToast(getText(R.string.defence_type_unsupported));
						return;
					case 380134:
						// Ask before forcing the mode, unless disarming or already forced
						if (!(this.mode == 0 || this.forceFlag == 3)) {
							new AlertDialog.Builder(DeviceDefenceModeActivity.this).setTitle(R.string.defend_mode_force_title).setMessage(R.string.defend_mode_force_ask).setNegativeButton(R.string.cancel, new SetDefenceModeCancelListener()).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
								public final void onClick(DialogInterface dialog, int whichButton) {
									// Confirming starts a new task with the same mode and force
									// flag 3. If that task also gets 380134, the check above ends
									// it without a second dialog.
									new SetDefenceModeTask().execute(new Integer[]{SetDefenceModeTask.this.mode, Integer.valueOf(3)});
								}
							}).show();
							return;
						}
						return;
					case 380203:
					case 380204:
					case 380209:
					case 380212:
					case 380213:
					// Network-type errors, including 99991 set when no connection is available,
					// get a message matching the attempted mode: 8 at home, 16 out door, anything
					// else the disarm failure.
					case 99991:
						if (this.mode == 8) {
							showToastById(R.string.alarm_open_athome_fail_network);
							return;
						} else if (this.mode == 16) {
							showToastById(R.string.alarm_open_outdoor_fail_network);
							return;
						} else {
							showToastById(R.string.alarm_close_fail_network);
							return;
						}
					case 99997:
						ActivityUtils.returnToLogin(DeviceDefenceModeActivity.this);
						return;
					default:
						showToast(getText(R.string.unknow_error) + " (" + this.errorCode + ")");
						return;
				}
			}
		}

		/**
		 * Runs on the background thread. It records the arguments first so onPostExecute sees them
		 * even when the call fails.
		 */
		private Boolean setDefenceMode(Integer... params) {
			this.mode = params[0];
			this.forceFlag = params[1];
			if (!ConnectionDetector.isNetworkAvailable(DeviceDefenceModeActivity.this)) {
				this.errorCode = 99991;
				return Boolean.FALSE;
			}
			try {
				// Uses the cached camera's channel when present, else the device's. Disarming
				// (mode 0) sends the name built from the currently stored mode rather than from 0,
				// with force flag 0.
				IndicatorLightApi.getInstance().setDefenceMode(deviceInfo.getDeviceSerial(), cameraInfo == null ? deviceInfo.getChannelNo() : cameraInfo.getChannelNo(), this.mode == 0 ? modeToString(deviceInfo.getDefence()) : modeToString(this.mode), this.forceFlag);
				return Boolean.TRUE;
			} catch (CASClientSDKException e) {
				this.errorCode = e.getErrorCode();
			} catch (InnerException e2) {
				this.errorCode = e2.getErrorCode();
			}
			return Boolean.FALSE;
		}

		/**
		 * 8 gives AtHome; every other value, including 16, gives OutDoor.
		 */
		private static String modeToString(int mode1) {
			if (mode1 == 8) {
				return "AtHome";
			} else if (mode1 == 16) {
				return "OutDoor";
			} else {
				return "OutDoor";
			}
		}
	}
}
