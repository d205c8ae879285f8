/*
 * Saves the chosen alarm sound type to a device through the CAS client on a worker thread, then
 * reports to DeviceDefenceWarningToneActivity. It reads the activity's deviceInfo and toneType and
 * makes sure an operation code is available. A cached code is reused; otherwise a fresh one is
 * fetched along with its key and encryption type. It then sends the sound setting. Failures end in
 * a 1001 message with the error code in arg1; success stores the tone on deviceInfo and sends
 * 1002.
 */
package com.hikvision.hikconnect.devicemgt;

import android.os.Message;

import com.hik.CASClient.ST_DEV_ALARM_SOUND_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.InnerException;

import java.util.ArrayList;
import java.util.List;

import unnamed.IndicatorLightApi;

final class SetAlarmSoundThread extends Thread {
	private final DeviceDefenceWarningToneActivity activity;

	SetAlarmSoundThread(DeviceDefenceWarningToneActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// 100000 marks success; every other final value is an error code.
		int iRes = 100000;
		try {
			IndicatorLightApi lightApi = IndicatorLightApi.getInstance();
			DeviceInfoEx deviceInfo = activity.deviceInfo;
			int iSoundType = activity.toneType;
			if (deviceInfo == null) {
				throw new InnerException("input param error", 400002);
			}
			ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
			serverInfo.szServerIP = deviceInfo.getCasIp();
			serverInfo.nServerPort = deviceInfo.getCasPort();
			ST_DEV_ALARM_SOUND_INFO soundInfo = new ST_DEV_ALARM_SOUND_INFO();
			soundInfo.iEnable = 1;
			soundInfo.iSoundType = iSoundType;
			soundInfo.szRes = "";
			int i = 0;

			// CAS SDK errors are reported offset by 380000; stale operation codes are refetched and retried
			while (i <= 3) {
				// A cached operation code is used directly; otherwise one is fetched and stored on
				// the device.
				if (deviceInfo.operationCode != null && !deviceInfo.operationCode.isEmpty()) {
					iRes = 0;
				} else {
					iRes = 0;
					String[] devSerials = new String[]{deviceInfo.getDeviceSerial()};
					List<ST_DEV_INFO> operationCodes = new ArrayList<>();
					if (!lightApi.casClient.getDevOperationCodeEx(serverInfo, lightApi.sessionInfo.sessionId, lightApi.token, devSerials, 1, operationCodes)) {
						iRes = 380000 + lightApi.casClient.getLastError();
					}
					// A false return and an empty result list both count as failure.
					if (operationCodes.size() == 0) {
						iRes = 380000 + lightApi.casClient.getLastError();
					}
					if (iRes == 0) {
						deviceInfo.setOperationCode(operationCodes.get(0).szOperationCode);
						deviceInfo.setEncryptKey(operationCodes.get(0).szKey);
						deviceInfo.encryptType = operationCodes.get(0).enEncryptType;
					}
				}
				// Each failure raises i, so attempts run at i = 0, 1, 2 and 3, and the fourth
				// failure throws.
				if (iRes != 0) {
					if (i < 3) {
						i++;
					} else {
						throw new CASClientSDKException("getDevOperationCode null", iRes);
					}
				} else {
					ST_DEV_INFO dev = new ST_DEV_INFO();
					dev.szDevSerial = deviceInfo.getDeviceSerial();
					dev.szOperationCode = deviceInfo.operationCode;
					dev.szKey = deviceInfo.encryptKey;
					dev.enEncryptType = deviceInfo.encryptType;
					if (lightApi.casClient.setAlarmSound(lightApi.sessionInfo.sessionId, serverInfo, dev, soundInfo, true)) {
						break;
					}
					iRes = 380000 + lightApi.casClient.getLastError();
					switch (iRes) {
						case 380003:
						case 380042:
							// Clearing the code makes the next pass fetch a new one before
							// retrying.
							deviceInfo.setOperationCode(null);
							deviceInfo.setEncryptKey(null);
							if (i < 3) {
								i++;
							} else {
								throw new CASClientSDKException("getDevOperationCode null", iRes);
							}
							break;
						default:
							throw new CASClientSDKException("devDefense fail", iRes);
					}
				}
			}
			// Reached only after setAlarmSound succeeds, since every other way out of the loop
			// throws.
			iRes = 100000;
		} catch (CASClientSDKException e) {
			iRes = e.getErrorCode();
		} catch (InnerException e2) {
			iRes = e2.getErrorCode();
		}
		if (iRes != 100000) {
			if (activity.handler != null) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 1001;
				msg.arg1 = iRes;
				msg.arg2 = 0;
				activity.handler.sendMessage(msg);
			}
		} else {
			// The device's stored sound mode is updated here on the worker thread, before the
			// success message is sent.
			activity.deviceInfo.setAlarmSoundMode(activity.toneType);
			if (activity.handler != null) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 1002;
				msg.arg1 = 0;
				msg.arg2 = 0;
				activity.handler.sendMessage(msg);
			}
		}
	}
}
