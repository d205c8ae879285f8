/*
 * Sends pan-tilt-zoom, preset and display commands to a camera and reports the outcome to a
 * caller's Handler. A lazily created singleton captures the CAS client, HCNetSDK instance, ISP and
 * language source when it is constructed. controlPtz and controlPtzPreset use the LAN path through
 * HCNetSDK for camera type 2 and the CAS path otherwise. Both paths translate the numeric command
 * and action through commandName or commandCode. Failures arrive as message 123 with an error
 * cause in arg1 and the command in arg2. The LAN path reports success as message 122; the CAS path
 * sends no message on success.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_DISPLAY_INFO;
import com.hik.CASClient.ST_PTZ_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.HCNetSDKException;

import java.util.ArrayList;
import java.util.List;

public class PtzController {

	private static volatile PtzController sInstance = null;

	private LocalInfo localInfo = null;
	private CASClient casClient = null;
	private HCNetSDK hikSdk = null;
	private String isp = null;
	private DeviceManager3 deviceRegistry = null;

	/**
	 * Double-checked locking on the volatile field builds a single instance. Its constructor reads
	 * the singletons it depends on, so those must be ready by the first call.
	 */
	public static PtzController getInstance() {
		if (sInstance == null) {
			synchronized (PtzController.class) {
				if (sInstance == null) {
					sInstance = new PtzController();
				}
			}
		}

		return sInstance;
	}

	private PtzController() {
		localInfo = LocalInfo.getInstance();
		casClient = AppNetManager.getInstance().casClient;
		hikSdk = AppNetManager.getInstance().hikSdk;
		isp = localInfo.getIsp();
		deviceRegistry = DeviceManager3.getInstance();
	}

	/**
	 * Action and speed pass through unchanged, and the preset index is 0.
	 */
	public final void controlPtz(PtzRequest request, Handler handler, int command, int action, int speed) {
		if(request.player.getCameraType() == 2) {
			controlLan(request, handler, command, action, speed, 0);
		} else {
			controlCas(request, handler, command, action, speed, 0);
		}
	}

	/**
	 * Uses the same routing with action and speed fixed at 0, so only command and presetIndex
	 * matter.
	 */
	public final void controlPtzPreset(PtzRequest request, Handler handler,
									   int command, int presetIndex) {
		if(request.player.getCameraType() == 2) {
			controlLan(request, handler, command, 0, 0, presetIndex);
		} else {
			controlCas(request, handler, command, 0, 0, presetIndex);
		}
	}

	// PTZ control through the CAS client
	private void controlCas(PtzRequest request, Handler handler, int command, int action, int speed, int presetIndex) {
		// initialization
		Logger.info("RealPlayerCtrl", "ptzControl:command=" + command +  ", action=" + action + ", speed=" + speed + ", presetIndex=" + presetIndex);
		DeviceInfoEx deviceInfoEx = request.deviceInfo;
		CameraInfoEx cameraInfoEx = request.cameraInfo;
		// A missing device, camera or CAS client reports cause 400001 through sendError and makes
		// no network call.
		if (deviceInfoEx == null || cameraInfoEx == null || this.casClient == null) {
			sendError(handler);
			return;
		}
		String language = this.deviceRegistry.language;

		boolean bPtz = false;
		int nRetCause = 0;
		int nLoop = 0;
		int i = 0;

		// Each pass counts one attempt. A failing fourth attempt reports and breaks, so at most
		// four control requests are sent.
		while (true) {
			if (nLoop > 3) {
				return;
			}

			nLoop++;
			List<ST_DEV_INFO> aryDevInfo = new ArrayList();
			ST_SERVER_INFO STServerInfo = new ST_SERVER_INFO();
			STServerInfo.szServerIP = deviceInfoEx.getCasIp();
			STServerInfo.nServerPort = deviceInfoEx.getCasPort();

			// 1. Fetch operation code and key if missing
			if (deviceInfoEx.operationCode == null || deviceInfoEx.encryptKey == null) {
				nRetCause = 0;

				// Tries the fetch up to three times. The first success with a non-empty result
				// copies its operation code, key and encryption type onto the device object, where
				// later requests reuse them.
				for (i = 0; i < 3; ++i) {
					bPtz = this.casClient.getDevOperationCodeEx(STServerInfo, language, this.isp,
							new String[]{deviceInfoEx.getDeviceSerial()}, 1, aryDevInfo);
					// The cause is the client's last error plus 380000; for example, a last error
					// of 42 gives 380042.
					nRetCause = 380000 + this.casClient.getLastError();
					if (bPtz && aryDevInfo.size() > 0) {
						deviceInfoEx.setOperationCode(aryDevInfo.get(0).szOperationCode);
						deviceInfoEx.setEncryptKey(aryDevInfo.get(0).szKey);
						deviceInfoEx.encryptType = aryDevInfo.get(0).enEncryptType;
						break;
					}
				}

				// If no fetch succeeded, this break leaves the outer loop, so no control request
				// is sent.
				if (deviceInfoEx.operationCode == null || deviceInfoEx.encryptKey == null) {
					sendMessage(handler, 123, nRetCause, command);
					break;
				}
			}

			// 2. Set up device information
			ST_DEV_INFO stDevInfo = new ST_DEV_INFO();
			stDevInfo.szDevSerial = deviceInfoEx.getDeviceSerial();
			stDevInfo.szOperationCode = deviceInfoEx.operationCode;
			stDevInfo.szKey = deviceInfoEx.encryptKey;
			stDevInfo.enEncryptType = deviceInfoEx.encryptType;

			// 3. Decide whether the command is forwarded or sent directly
			int nSupportPtzModel = deviceInfoEx.getCapability("support_ptz_model");
			// A value of true keeps the CAS server address. The flag is passed as the last
			// argument of ptzCtrl and displayCtrl.
			bPtz = true;

			// For models 0 and 1, a live server link takes priority over a local link. Either one
			// replaces the address and clears the flag.
			if (nSupportPtzModel == 1 || nSupportPtzModel == 0) {
				if (deviceInfoEx.getServerLinkState() == 1) {
					STServerInfo.szServerIP = deviceInfoEx.getServerLinkIp();
					STServerInfo.nServerPort = deviceInfoEx.getServerLinkPort();
					bPtz = false;
				} else if (deviceInfoEx.getLocalLinkState() == 1) {
					STServerInfo.szServerIP = deviceInfoEx.getLocalLinkIp();
					STServerInfo.nServerPort = deviceInfoEx.getLocalLinkPort();
					bPtz = false;
				}
			}

			Logger.verbose("PTZ control info", bPtz?"转发":"直连");

			// 4. Send the PTZ or display control request
			boolean bRet = false;

			// Command 8 is sent as a display request whose command name comes from the action.
			// Every other command goes as a PTZ request carrying both names.
			if (command != 8) {
				ST_PTZ_INFO stPtzInfo = new ST_PTZ_INFO();
				stPtzInfo.szCommand = commandName(command);
				stPtzInfo.iChannel = cameraInfoEx.getChannelNo();
				stPtzInfo.szAction = commandName(action);
				stPtzInfo.iSpeed = speed;
				stPtzInfo.iPresetIndex = presetIndex;
				bRet = this.casClient.ptzCtrl(language, STServerInfo, stDevInfo, stPtzInfo, bPtz);
			} else { // display control
				ST_DISPLAY_INFO stDsyInfo = new ST_DISPLAY_INFO();
				stDsyInfo.szCommand = commandName(action);
				stDsyInfo.iChannel = cameraInfoEx.getChannelNo();
				stDsyInfo.szRes = "";
				bRet = this.casClient.displayCtrl(language, STServerInfo, stDevInfo, stDsyInfo, bPtz);
			}

			// 5. Judge results
			nRetCause = this.casClient.getLastError() + 380000;
			if (bRet) {
				break; // success
			}

			// These two causes clear the stored code and key, so the next attempt starts with a
			// new fetch in step 1.
			if (nRetCause == 380042 || nRetCause == 380003) {
				// Clear operation code and key so they are fetched again
				deviceInfoEx.setOperationCode(null);
				deviceInfoEx.setEncryptKey(null);

				if (nLoop > 3) {
					sendMessage(handler, 123, nRetCause, command);
					break;
				}
			} else if (nLoop > 3) {
				sendMessage(handler, 123, nRetCause, command);
				break;
			}
		}
	}

	// PTZ control over the LAN with HCNetSDK
	private void controlLan(PtzRequest request, Handler handler, int command, int action, int speed, int presetIndex) {
		// initialization
		Logger.info("RealPlayerCtrl", "ptzControlLan:command=" + command +  ", action=" + action + ", speed=" + speed + ", presetIndex=" + presetIndex);
		DeviceInfoEx deviceInfoEx = request.deviceInfo;
		CameraInfoEx cameraInfoEx = request.cameraInfo;
		int iRet = 0;
		int loginId = 0;
		if (deviceInfoEx == null || cameraInfoEx == null || this.hikSdk == null) {
			sendError(handler);
			return;
		}

		// Start execution
		try {
			loginId = deviceInfoEx.getLoginId();
			// Commands 11, 12 and 13 go through the preset call with presetIndex. All others go
			// through the speed call with the action code; for example, command 9 maps to 11 and
			// action 100 maps to 0.
			switch (command) {
				case 11:
				case 12:
				case 13:
					iRet = this.hikSdk.NET_DVR_PTZPreset_Other(loginId, cameraInfoEx.getChannelNo(),
							commandCode(command), presetIndex) ? 1 : 0;
					break;
				default:
					iRet = this.hikSdk.NET_DVR_PTZControlWithSpeed_Other(loginId, cameraInfoEx.getChannelNo(),
							commandCode(command), commandCode(action), speed)?1:0;
					break;
			}

			// judge result
			if (iRet == 0) {
				// On failure the cause is the SDK's last error plus 330000. On success, message
				// 122 carries the command and action.
				sendMessage(handler, 123, hikSdk.NET_DVR_GetLastError() + 330000, command);
			} else {
				sendMessage(handler, 122, command, action);
			}
		} catch (HCNetSDKException e) {
			e.printStackTrace();
			// The exception's own error code is reported as is, with no offset added.
			sendMessage(handler, 123, e.getErrorCode(), command);
			return;
		}
		// Releases the login id obtained through getLoginId once a result has been sent.
		deviceInfoEx.releaseLoginId();
	}

	/**
	 * The third argument goes into arg1 and the fourth into arg2, and obj is null. With a null
	 * handler the outcome is only logged.
	 */
	private static void sendMessage(Handler handler, int messageId, int what, int arg2) {
		if (handler == null) {
			Logger.error("RealPlayerCtrl", "sendMessage handler is null:" + messageId);
		} else {
			Message localMessage = Message.obtain();
			localMessage.what = messageId;
			localMessage.arg1 = what;
			localMessage.arg2 = arg2;
			localMessage.obj = null;
			handler.sendMessage(localMessage);
		}
	}

	private static void sendError(Handler handler) {
		sendMessage(handler, 123, 400001, 0);
	}

	/**
	 * Returns the names used by the CAS requests. Unknown numbers give an empty string; for
	 * example, 4 to 7 and 20 have no name here.
	 */
	private static String commandName(int cmd) {
		switch (cmd) {
			case 2:
				return "LEFT";
			case 3:
				return "RIGHT";
			case 0:
				return "UP";
			case 1:
				return "DOWN";
			case 10:
				return "ZOOMOUT";
			case 9:
				return "ZOOMIN";
			case 14:
				return "FOCUSNEAR";
			case 15:
				return "FOCUSFAR";
			case 16:
				return "IRISSTARTUP";
			case 17:
				return "IRISSTOPDOWN";
			case 11:
				return "SET_PRESET";
			case 12:
				return "CLE_PRESET";
			case 13:
				return "GOTO_PRESET";
			case 100:
				return "START";
			case 101:
				return "STOP";
			case 102:
				return "CENTER";
			default:
				return "";
		}
	}

	/**
	 * Returns the codes used by the HCNetSDK calls. Unknown numbers give -1, and 11, 12 and 13 map
	 * to 8, 9 and 39.
	 */
	private static int commandCode(int cmd) {
		switch (cmd) {
			case 100:
				return 0;
			case 101:
				return 1;
			case 0:
				return 21;
			case 1:
				return 22;
			case 2:
				return 23;
			case 3:
				return 24;
			case 4:
				return 25;
			case 5:
				return 26;
			case 6:
				return 27;
			case 7:
				return 28;
			case 20:
				return 29;
			case 10:
				return 12;
			case 9:
				return 11;
			case 14:
				return 13;
			case 15:
				return 14;
			case 16:
				return 15;
			case 17:
				return 16;
			case 11:
				return 8;
			case 12:
				return 9;
			case 13:
				return 39;
			default:
				return -1;
		}
	}

}
