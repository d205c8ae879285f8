/*
 * Adds a device by serial and verification code, looks up a serial, and refreshes a known device's
 * cameras. Along the way it keeps CameraManager's stored cameras, DeviceManager2's device records,
 * preconnect and the status store in step. Adding and refreshing follow the same path: get the
 * device and cameras from DeviceManager3 and possibly prepend a multi-screen copy of the first
 * camera. Then save the cameras, reload the device's list from CameraManager, and register the
 * device with DeviceManager2. Preconnect, a status update and door status marking come last.
 * Refreshing also carries each old camera's screen index over to the matching new camera.
 */
package com.videogo.cameralist;

import android.content.Context;

import com.oblatix.ezdatasource.DataRequest;
import com.hikvision.hikconnect.player.PreconnectManager;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceExtStatus;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;
import com.videogo.device.SearchDeviceInfo;
import com.videogo.eventbus.RefreshChannelListViewEvent;
import com.videogo.exception.ExtraException;
import com.videogo.pre.model.device.P2PServerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.CollectionUtil;
import com.videogo.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.CameraManager;
import unnamed.DeviceManager2;
import unnamed.DeviceManager3;
import unnamed.DeviceStatusStore;
import unnamed.LocalInfo;
import unnamed.Logger;
import unnamed.RemoteDeviceRequest;
import com.hikvision.hikconnect.R;

public class CameraMgtCtrl {

    /**
     * Uses index 0.
     */
    public static DeviceInfoEx addCamera(String cameras, String verificationCode) throws VideoGoNetSDKException, ExtraException {
        return addCameraWithIndex(cameras, verificationCode, 0);
    }

    /**
     * Throws ExtraException 410027 for a null or empty serial and returns null when DeviceManager3
     * fills no device; only the first device returned is used.
     */
    public static DeviceInfoEx addCameraWithIndex(String cameras, String verificationCode, int index) throws VideoGoNetSDKException, ExtraException {
        if (cameras == null || cameras.equals("")) {
            Logger.verbose("CameraMgtCtrl","addQueryCamera-> camera is null");
            throw new ExtraException("camera is null", 410027);
        }
        CameraManager mgr = CameraManager.getInstance();

        List<CameraInfoEx> cameraInfos = new ArrayList<>();
        List<DeviceInfoEx> deviceInfos = new ArrayList<>();
        // addDevice fills the two empty lists passed in rather than returning them.
        DeviceManager3.getInstance().addDevice(cameras, verificationCode, index, cameraInfos, deviceInfos);
        if (CollectionUtil.isEmpty(deviceInfos)) {
            return null;
        }
        DeviceInfoEx deviceInfo = deviceInfos.get(0);
        if (CollectionUtil.isNotEmpty(cameraInfos)) {
            // The default flag is read from the first camera before addMultiScreenCamera can
            // insert a copy ahead of it.
            deviceInfo.setDefault(cameraInfos.get(0).isDefault());
        }
        deviceInfo.setVerifyCode(verificationCode);
        deviceInfo.addedTime = DateTimeUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        addMultiScreenCamera(deviceInfo, cameraInfos);
        deviceInfo.setCameraList(cameraInfos);

        // Saving first lets updateCameraList load the stored cameras for this serial back from
        // CameraManager.
        mgr.saveCameras(cameraInfos);

        deviceInfo.sortCameras();
        deviceInfo.updateCameraList(mgr.getCameraListBySerial(cameras));

        // Passes true here, whereas refreshCamera passes false.
        DeviceManager2.getInstance().addDeviceInfo(deviceInfo, true);
        markDoorStatus(deviceInfo);
        PreconnectManager.getInstance().preconnect(deviceInfo, PreconnectManager.RetryMode.CHANGE);
        DeviceStatusStore.getInstance().updateStatus(deviceInfo);
        LocalInfo.getInstance().currentSerial = deviceInfo.getDeviceSerial();
        EventBus.getDefault().post(new RefreshChannelListViewEvent()); // 刷新通道列表
        Logger.warn("addcam", "finish");
        return deviceInfo;
    }

    /**
     * Applies only to DOORDSK models and creates deviceExtStatus if absent. A model string
     * containing "8003" hands off to EntranceExtInfoHelper and leaves doorStatus untouched; any
     * other model gets doorStatus 1.
     */
    public static void markDoorStatus(DeviceInfoEx deviceInfo) {
        if (deviceInfo.getDeviceModel() == DeviceModel.DOORDSK) {
            if (deviceInfo.deviceExtStatus == null) {
                deviceInfo.deviceExtStatus = new DeviceExtStatus();
            }
            if (String.valueOf(deviceInfo.getModel()).contains("8003")) {
                EntranceExtInfoHelper.Companion.updateEntranceStatus(deviceInfo);
                return;
            }
            deviceInfo.deviceExtStatus.doorStatus = 1;
        }
    }

    /**
     * Returns null if any argument is null. The copy is channel 0 with camera type 0 and
     * screenIndex -2, named from the camera string plus "0@" and the serial.
     */
    private static CameraInfoEx createCameraCopy(Context context, DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo) {
        if (context == null || deviceInfo == null || cameraInfo == null) {
            return null;
        }
        CameraInfoEx copy = new CameraInfoEx();
        copy.copyFrom(cameraInfo);

        copy.setDeviceSerial(deviceInfo.getDeviceSerial());
        copy.setChannelNo(0);
        copy.setCameraType(0);
        copy.setDeviceVersion(deviceInfo.getFirmwareVersion());
        copy.setName(context.getString(R.string.camera) + 0 + "@" + deviceInfo.getDeviceSerial());
        copy.screenIndex = -2;
        return copy;
    }

    /**
     * Renames the stored channel-0 camera, using the multi_screen string with the device name,
     * only when the multi-screen capability equals 1.
     */
    public static void setMultiScreenName(Context context, DeviceInfoEx deviceInfo) {
        if (context == null || deviceInfo == null || deviceInfo.getCapability("support_multi_screen") != 1) {
            return;
        }
        CameraInfoEx first = CameraManager.getInstance().getCamera(deviceInfo.getDeviceSerial(), 0);
        if (first != null) {
            String name = context.getString(R.string.multi_screen, deviceInfo.getDeviceName());
            first.setName(name);
        }
    }

    public static SearchDeviceInfo queryCameraBySN(String cameras) throws ExtraException, VideoGoNetSDKException {
        return queryCameraBySNWithIndex(cameras, 0);
    }

    /**
     * Throws 410026 for a null or empty serial; otherwise returns a new SearchDeviceInfo that
     * searchDevice fills in.
     */
    public static SearchDeviceInfo queryCameraBySNWithIndex(String cameras, int index) throws ExtraException, VideoGoNetSDKException {
        if (cameras == null || cameras.equals("")) {
            Logger.verbose("CameraMgtCtrl","queryCameraBySN-> serial number is null");
            throw new ExtraException("serial number is null", 410026);
        }

        SearchDeviceInfo deviceInfo = new SearchDeviceInfo();
        DeviceManager3.getInstance().searchDevice(cameras, deviceInfo, index);
        return deviceInfo;
    }

    /**
     * Inserts the channel-0 copy at the head of the list in place, so the list must be modifiable.
     * This happens only when a server URL is set, the capability equals 1 and the first camera
     * isn't default.
     */
    public static void addMultiScreenCamera(DeviceInfoEx deviceInfo, List<CameraInfoEx> cameraList){
        if (cameraList == null || cameraList.size() <= 0) {
            return;
        }
        CameraInfoEx first = cameraList.get(0);
        boolean isDefaultFirst = first.isDefault();

        String ctlServAddr = LocalInfo.getServerUrl();
        if (ctlServAddr != null && deviceInfo.getCapability("support_multi_screen") == 1 && !isDefaultFirst) {
            CameraInfoEx copy = createCameraCopy(LocalInfo.getInstance().context, deviceInfo, first);
            cameraList.add(0, copy);
        }
    }
    /**
     * Throws 410026 for an empty serial and returns without changes when DeviceManager3 has no
     * info for it.
     */
    public static void refreshCamera(String serial) throws VideoGoNetSDKException, ExtraException {
        if (serial == null || serial.equals("")) {
            throw new ExtraException("serial number is null", 410026);
        }
        DeviceInfoEx deviceInfo = DeviceManager3.getInstance().getDeviceInfo(serial);
        if (deviceInfo == null) {
            return;
        }

        //请求P2P服务器
        DataRequest<List<P2PServerInfo>, VideoGoNetSDKException> dataRequest = RemoteDeviceRequest.create(deviceInfo.getDeviceSerial());
        dataRequest.asyncRemote(null);
        List<CameraInfoEx> cameras = DeviceManager3.getInstance().getCameraInfos(serial);
        List<CameraInfoEx> tmpCameras = null;
        // The old camera list is kept before clearing so screen indexes can be carried over; the
        // stored cameras for this serial are deleted before the new ones are saved.
        DeviceInfoEx oldDevice = DeviceManager2.getInstance().getDeviceBySerial(serial);
        if (oldDevice != null) {
            tmpCameras = oldDevice.getCameraList();
            oldDevice.clearCameraList();
            CameraManager.getInstance().deleteCamerasOfDevice(serial);
        }
        if (cameras.size() > 0) {
            deviceInfo.setDefault(cameras.get(0).isDefault());
            addMultiScreenCamera(deviceInfo, cameras);
            if (tmpCameras != null && tmpCameras.size() > 0) {
                for (CameraInfoEx camera : cameras) {
                    String cameraName = camera.getName();
                    int channelNo = camera.getChannelNo();
                    // Stays -1 when no old camera has the same name, ignoring case, and the same
                    // channel. For example, "Camera 01" on channel 1 takes screenIndex 3 from an
                    // old "camera 01" on channel 1 that had 3.
                    int index = -1;
                    for (CameraInfoEx tmpCamera : tmpCameras) {
                        if (tmpCamera.getName().equalsIgnoreCase(cameraName) && tmpCamera.getChannelNo() == channelNo) {
                            index = tmpCamera.screenIndex;
                            break;
                        }
                    }
                    camera.screenIndex = index;
                }
            }

            // For type "VIS" this drops cameras with channel ≤ 0 or not valid, which includes any
            // channel-0 multi-screen copy added above.
            if ("VIS".equals(deviceInfo.type)) {
                int size = cameras.size();
                for (int i = 0; i < size; i++) {
                    if (cameras.get(i).getChannelNo() <= 0 || !cameras.get(i).isValid()) {
                        // Stepping i and size back after remove re-checks the element that shifted
                        // into slot i and keeps the bound equal to the shorter list.
                        cameras.remove(i);
                        i--;
                        size--;
                    }
                }
            }
            CameraManager.getInstance().saveCameras(cameras);
            deviceInfo.sortCameras();
            deviceInfo.updateCameraList(CameraManager.getInstance().getCameraListBySerial(serial));
        } else {
            // With no cameras the device list is emptied; any stored cameras for an existing
            // device were already deleted above.
            deviceInfo.clearCameraList();
        }
        // A device not yet known to DeviceManager2 gets status -1 before it is added.
        if (DeviceManager2.getInstance().getDeviceBySerial(deviceInfo.getDeviceSerial()) == null) {
            deviceInfo.deviceStatus = -1;
        }
        DeviceManager2.getInstance().addDeviceInfo(deviceInfo, false);
        PreconnectManager.getInstance().preconnect(deviceInfo, PreconnectManager.RetryMode.CHANGE);
        DeviceStatusStore.getInstance().updateStatus(deviceInfo);
        markDoorStatus(deviceInfo);
    }
}
