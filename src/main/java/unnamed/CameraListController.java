/*
 * Singleton front end for the camera list. Its synchronized list methods have CameraListHelper
 * load cameras, then return a fresh copy of CameraManager's list. The static helpers fetch one
 * device's cameras from DeviceManager3 and keep those with the device's serial, carrying over the
 * local state of cameras already known. They then rewrite both the device's camera list and
 * CameraManager's stored cameras before starting a preconnect. Device removal and status refresh
 * are handed on to the device managers.
 */
package unnamed;

import com.hikvision.hikconnect.player.PreconnectManager;
import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;

public final class CameraListController {

	private static CameraListController instance = null;

	/**
	 * These singletons are resolved once, when the controller is constructed.
	 */
	private DeviceManager3 deviceManager = DeviceManager3.getInstance();
	private CameraListHelper cameraListState = CameraListHelper.getInstance();
	private CameraManager cameraManager = CameraManager.getInstance();

	private CameraListController() {
	}

	public static CameraListController getInstance() {
		if (instance == null) {
			instance = new CameraListController();
		}
		return instance;
	}

	/**
	 * Returns a copy, so callers can change it without touching the list CameraManager holds.
	 */
	public final synchronized ArrayList<CameraInfoEx> getAllCameras()
			throws VideoGoNetSDKException {
		cameraListState.getAllCameraList();
		List<CameraInfoEx> allCameraInfos = cameraManager
				.getCameraList();

		Logger.debug("CameraListCtrl", "getAllCameraList");

		return new ArrayList<>(allCameraInfos);
	}

	public final synchronized ArrayList<CameraInfoEx> getMoreCameras(int filterTag)
			throws VideoGoNetSDKException {
		// Only a positive filterTag asks the helper for more cameras; zero or less just returns
		// the current list.
		if (filterTag > 0) {
			cameraListState.getMoreCameraList();
		}

		List<CameraInfoEx> cameraInfos = cameraManager
				.getCameraList();

		Logger.debug("CameraListCtrl", "getMoreCameraList deviceListSize:"
				+ filterTag);

		return new ArrayList<>(cameraInfos);
	}

	public final synchronized void resetCameraList() {
		cameraListState.waitPageIdle();
	}

	/**
	 * Notify the device was removed
	 *
	 * @param deviceId
	 *            Device id which was removed
	 *
	 */
	public final void removeDevice(String deviceId) throws VideoGoNetSDKException {
		// The remote request is sent asynchronously with no callback. The local delete runs in
		// every case, even for an id with no known device.
		DeviceInfoEx deviceInfoEx = deviceManager.getDeviceInfo(deviceId);
		// The remote request is sent only for a known device.
		if (deviceInfoEx != null) {
			RemoteDeviceRequest.create(deviceInfoEx.getDeviceId()).asyncRemote(null);
		}
		DeviceManager2.getInstance().deleteDevice(deviceId);
	}

	/**
	 * Notify the device was added
	 *
	 * @param deviceInfoEx
	 *            Device which was added
	 *
	 */
	public final void saveDevice(DeviceInfoEx deviceInfoEx)  throws VideoGoNetSDKException {
		deviceManager.refreshDeviceStatus(deviceInfoEx);
	}

	/**
	 * Get cameras which are binded to device
	 *
	 * @param deviceInfoEx
	 *            DeviceInfoEx
	 * @return Cameras which are binded to device
	 */
	public static List<CameraInfoEx> getCamerasOfDevice(DeviceInfoEx deviceInfoEx)
			throws VideoGoNetSDKException {

		List<CameraInfoEx> cameraInfos = loadCamerasOfDevice(deviceInfoEx);
		return cameraInfos;
	}

	private static List<CameraInfoEx> loadCamerasOfDevice(DeviceInfoEx deviceInfoEx)
			throws VideoGoNetSDKException {
		// A null device yields null without touching any state.
		if (deviceInfoEx == null) {
			return null;
		}

		try {
			Logger.debug("CameraListCtrl",
					"getMultiCameraInfoList:" + deviceInfoEx.getDeviceSerial());
			// The fetch comes before any clearing, so a failed fetch throws while the device's and
			// CameraManager's existing cameras are still in place. After a successful fetch both
			// are cleared, then refilled, or left empty when nothing matched or the fetch gave
			// null.
			List<CameraInfoEx> cameraInfoExList = filterCamerasForDevice(
					DeviceManager3.getInstance().getCameraInfos(deviceInfoEx.getDeviceSerial()), deviceInfoEx);
			deviceInfoEx.clearCameraList();
			CameraManager.getInstance().deleteCamerasOfDevice(deviceInfoEx.getDeviceSerial());

			if (cameraInfoExList != null && cameraInfoExList.size() > 0) {
				// The first camera supplies the device type and display name. After saving, the
				// device's list is replaced by what CameraManager returns for the serial, so it
				// holds the stored copies.
				CameraInfoEx tempCameraInfo = cameraInfoExList.get(0);
				deviceInfoEx.setDeviceType(tempCameraInfo.getDeviceType());
				deviceInfoEx.cameraName = tempCameraInfo.getName();
				CameraMgtCtrl.addMultiScreenCamera(deviceInfoEx,
						cameraInfoExList);
				deviceInfoEx.updateCameraList(cameraInfoExList);
				CameraManager.getInstance().saveCameras(cameraInfoExList);
				deviceInfoEx.sortCameras();

				List<CameraInfoEx> list = CameraManager.getInstance().getCameraListBySerial(deviceInfoEx.getDeviceSerial());
				deviceInfoEx.setCameraList(list);

			} else {
				deviceInfoEx.clearCameraList();
			}
			// cameraLoadStatus is 0 after a completed load, even an empty one, and 1 when the
			// fetch threw; the exception is then rethrown to the caller.
			deviceInfoEx.cameraLoadStatus = 0;
			PreconnectManager.getInstance().preconnect(deviceInfoEx, PreconnectManager.RetryMode.CHANGE);

			return cameraInfoExList;
		} catch (VideoGoNetSDKException e) {
			deviceInfoEx.cameraLoadStatus = 1;
			throw e;
		}
	}

	private static List<CameraInfoEx> filterCamerasForDevice(
			List<CameraInfoEx> cameraInfoList, DeviceInfoEx deviceInfoEx) {
		// Returns null when either argument is null, otherwise a possibly empty list; serials are
		// compared ignoring case.
		if (cameraInfoList == null || deviceInfoEx == null) {
			return null;
		}

		CameraManager cameraManager = CameraManager.getInstance();
		List<CameraInfoEx> filterResult = new ArrayList<CameraInfoEx>();
		for (CameraInfoEx cameraInfoEx : cameraInfoList) {
			if (cameraInfoEx.getDeviceSerial().equalsIgnoreCase(deviceInfoEx.getDeviceSerial())) {
				filterResult.add(cameraInfoEx);

				// keep the local state of an already known camera
				CameraInfoEx camera = cameraManager.getCamera(
						cameraInfoEx.getDeviceSerial(), cameraInfoEx.getChannelNo());
				if (camera != null) {
					cameraInfoEx.localState = camera.localState;
				}
			}
		}

		return filterResult;
	}

	/**
	 * Bind devices with its cameras. Devices without matching cameras are
	 * left unchanged.
	 *
	 * @param cameraInfoList
	 *            Whole camera list
	 * @param deviceList
	 *            Device list which are needed to bind cameras
	 */
	public static void bindCamerasToDevices(List<CameraInfoEx> cameraInfoList,
			List<DeviceInfoEx> deviceList){
		Logger.debug("CameraListCtrl", "setDeviceCameraList");
		// deviceList must not be null. Each device is matched against the whole cameraInfoList,
		// and the first matching camera sets its type and name before a preconnect starts.
		final int realSize = deviceList.size();
		for (int i = 0; i < realSize; i++) {
			DeviceInfoEx item = deviceList.get(i);
			List<CameraInfoEx> cameraForDeviceList = CameraListController
					.filterCamerasForDevice(cameraInfoList, item);
			if (cameraForDeviceList != null && cameraForDeviceList.size() > 0) {
				item.setDeviceType(cameraForDeviceList.get(0).getDeviceType());
				item.cameraName = cameraForDeviceList.get(0).getName();
				item.setCameraList(cameraForDeviceList);
				PreconnectManager.getInstance().preconnect(item, PreconnectManager.RetryMode.CHANGE);
			}
		}
	}

}
