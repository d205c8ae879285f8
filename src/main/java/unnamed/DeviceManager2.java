/*
 * Keeps the app's in-memory device list as a process-wide singleton, merges server-supplied lists
 * into it by serial number, and tears down devices that leave it. setDeviceList first prunes
 * entries missing from the new list, then addDeviceList merges each entry through
 * addDeviceInternal, which either copies into the existing object or inserts it at a position
 * chosen by camera type, and saves connection info for online entries. Removed devices have their
 * preconnects stopped and are released on a background pool. Changes to deviceList are made while
 * holding its own monitor, and readers get a snapshot copy from getDeviceList.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hik.CASClient.CASClient;
import com.hikvision.hikconnect.player.PreconnectManager;
import com.videogo.cameralist.CameraUtil;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.model.device.DeviceConnectionInfo;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeviceManager2 {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static DeviceManager2 instance;

    /**
     * Master list and also the lock for every change to it, so it is not reassigned after
     * construction.
     */
    private List<DeviceInfoEx> deviceList = null;
    /**
     * Only initialised to null in this class and read by getCachedDeviceBySerial; it is separate
     * from deviceList.
     */
    public List<DeviceInfoEx> deviceListCache = null;
    private Context context = null;
    public CASClient casClient = null;
    private AppNetManager appState = null;
    private DevicePicManager picManager = null;

    /**
     * Fields are copied from other singletons once, here, so LocalInfo and AppNetManager must be
     * ready before the first getInstance call. casClient keeps whatever AppNetManager held at that
     * moment.
     */
    private DeviceManager2() {
        deviceList = new ArrayList<DeviceInfoEx>();
        context = LocalInfo.getInstance().context;
        appState = AppNetManager.getInstance();
        casClient = appState.casClient;
        picManager = DevicePicManager.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized DeviceManager2 getInstance() {
        if (instance == null) {
            instance = new DeviceManager2();
        }
        return instance;
    }

    /**
     * 通过序列号返回设备信息
     *
     * @param deviceId 设备序列号
     * @return 设备信息模型
     */
    public final DeviceInfoEx getDeviceBySerial(String deviceId) {
        // Null or empty input returns null before any lookup. Matching trims both sides and
        // ignores case, so " ab12 " finds a device stored as "AB12". The search runs over a
        // snapshot, so concurrent changes to the list do not affect it.
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        deviceId = deviceId.trim();
        String trimmedDeviceId;
        List<DeviceInfoEx> devices = getDeviceList();
        for (int i = 0; i < devices.size(); i++) {
            trimmedDeviceId = devices.get(i).getSerialNumber().trim();
            if (trimmedDeviceId.equalsIgnoreCase(deviceId)) {
                return devices.get(i);
            }
        }
        return null;
    }


    /**
     * Checks with Utils.isEmpty before delegating; getDeviceBySerial then applies its own empty
     * check and trimming.
     */
    public final DeviceInfoEx getValidDeviceBySerial(String deviceId) {
        if (!Utils.isEmpty(deviceId)) {
            return getDeviceBySerial(deviceId);
        }
        return null;
    }


    /**
     * 释放所有设备资源(只释放设备的相关资源)
     */
    public final void releaseAllDevices() {
        // Releases on the caller's thread over a snapshot. A failing device is printed and skipped
        // so the rest are still released. The entries stay in the list.
        List<DeviceInfoEx> devices = getDeviceList();
        for (DeviceInfoEx device : devices) {
            try {
                device.release(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新设备列表
     *
     * @param newDeviceInfoExList 新获得到的设备列表
     */
    public final void setDeviceList(List<DeviceInfoEx> newDeviceInfoExList) {
        // While a logout is in progress the incoming list is dropped completely, so nothing is
        // removed or added.
        if (LocalInfo.getInstance().isLogouting) {
            Logger.warn("DeviceManager", "setDeviceList, isLogouting");
            return;
        }

        // The incoming list must be non-null, because its size is read here before addDeviceList
        // gets to its own null check.
        Logger.debug("DeviceManager", newDeviceInfoExList.size() + "get from service deviceList");
        List<DeviceInfoEx> removeList = new ArrayList<DeviceInfoEx>();

        Logger.debug("DeviceManager", "setDeviceList");
        synchronized (deviceList) {
            boolean isRemove;
            // Removes each current entry whose trimmed serial, ignoring case, is absent from the
            // new list. The i-- after a removal re-checks the slot the next element shifted into.
            // Example: old [A,B,C], new [A,C]: B is removed at i=1, i drops to 0, then the loop
            // checks C at i=1.
            for (int i = 0; i < deviceList.size(); i++) {

                DeviceInfoEx oldDeviceInfoEx = deviceList.get(i);
                isRemove = true;
                for (int j = 0; j < newDeviceInfoExList.size(); j++) {
                    if (newDeviceInfoExList.get(j).getSerialNumber().trim().equalsIgnoreCase(oldDeviceInfoEx.getSerialNumber().trim())) {
                        isRemove = false;
                        break;
                    }
                }
                if (isRemove) {
                    Logger.debug("DeviceManager", oldDeviceInfoEx.getSerialNumber() + "remove-serial");
                    deviceList.remove(oldDeviceInfoEx);
                    i--;
                    removeList.add(oldDeviceInfoEx);
                }
            }
        }

        // If pruning left nothing, new devices are appended in incoming order. Otherwise
        // findInsertIndex places them among the kept ones.
        if (deviceList.size() > 0) {
            addDeviceList(newDeviceInfoExList, true, true);
        } else {
            addDeviceList(newDeviceInfoExList, false, true);
        }

        // Cleanup of pruned devices runs asynchronously, after the list already excludes them, and
        // includes stopping their preconnects.
        if (removeList.size() > 0) {
            clearDeviceConnections(removeList, true);
        }
    }

    /**
     * 断开设备连接
     * @param deviceList
     * @param clearP2PRealPlay
     * 1.clearP2PRealPlay 标记为真，则会调用 PreconnectManager，主要目的是清理预连接。
     * 2.closeDevices 是清理设备
     */
    public final void clearDeviceConnections(final List<DeviceInfoEx> deviceList, final boolean clearP2PRealPlay) {
        // Returns at once. The background task stops preconnects first, only when the flag is set,
        // and then releases each device. The passed list is read later by that task, so it stays
        // shared with the caller until the task runs.
        Logger.debug("DeviceManager", "clearDeviceListConnect");
        ThreadManager.getBackgroundPool().execute(
                new Runnable() {
                    public void run() {
                        if (clearP2PRealPlay) {
                            Logger.debug("DeviceManager", "clearP2PPreRealPlay");
                            PreconnectManager.getInstance().stopPreconnectDevices(deviceList);
                        }
                        Logger.debug("DeviceManager", "logoutAllOldDevice");
                        closeDevices(deviceList);
                    }
                });
    }

    /**
     * @param newDeviceInfoExList 新添设备列表
     */
    @Deprecated
    public final void addDeviceListSimple(List<DeviceInfoEx> newDeviceInfoExList) {
        // Passes false for append, so every new device goes to the end in incoming order instead
        // of being placed by type.
        addDeviceList(newDeviceInfoExList, false, false);
    }

    /**
     * 将新增的设备添加到mDeviceList中, append表示是否需要增加到DeviceList后面
     */
    @Deprecated
    public final void addDeviceList(List<DeviceInfoEx> newDeviceInfoExList, boolean isAppend, boolean needStartGetPicThread) {

        // A null list is logged and ignored, and no connection info is saved.
        if (newDeviceInfoExList == null) {
            Logger.warn("DeviceManager", "addDeviceList, deviceList is null");
            return;
        }
        DeviceInfoEx temp;
        boolean newDevice;
        // Merge pass: a serial already present updates the existing object in place; any other
        // serial is inserted. The result only affects the log message.
        Iterator<DeviceInfoEx> iterator = newDeviceInfoExList.iterator();
        while (iterator.hasNext()) {
            temp = iterator.next();
            newDevice = addDeviceInternal(temp, isAppend);
            if (newDevice) {
                Logger.info("DeviceManager", "addDeviceList new:" + temp.getSerialNumber());
            } else {
                Logger.info("DeviceManager", "addDeviceList copy:" + temp.getSerialNumber());
            }
        }

        // Connection info is built from the passed objects, not from the merged list entries, for
        // each one that is online and whose type is not "pyronix". This step does not depend on
        // whether addDeviceInternal accepted the entry.
        List<DeviceConnectionInfo> deviceConnections = new ArrayList<>();
        for (DeviceInfoEx deviceInfoEx : newDeviceInfoExList) {
            if (!"pyronix".equals(deviceInfoEx.type) && deviceInfoEx.isOnline()) {
                deviceConnections.add(new DeviceConnectionInfo(deviceInfoEx));
            }
        }
        DeviceConnectionRepository.saveConnectionInfos(deviceConnections).local();
    }

    /**
     * 获取设备列表
     *
     * @return deviceList列表信息
     */
    public final List<DeviceInfoEx> getDeviceList() {
        // Returns a new list on each call, so callers can iterate or change it without touching
        // deviceList. The device objects themselves are shared with deviceList.
        List<DeviceInfoEx> temp = new ArrayList<DeviceInfoEx>(deviceList);
        return temp;
    }

    /**
     * 将新增的设备添加到mDeviceList中, append表示是否需要增加到DeviceList后面
     */
    public final void addDeviceInfo(DeviceInfoEx deviceInfoEx, boolean isAppend) {
        // Single-device form of addDeviceList with the same merge and logging.
        boolean newDevice = addDeviceInternal(deviceInfoEx, isAppend);
        if (newDevice) {
            Logger.info("DeviceManager", "addDeviceInfo new:" + deviceInfoEx.getSerialNumber());
        } else {
            Logger.info("DeviceManager", "addDeviceList copy:" + deviceInfoEx.getSerialNumber());
        }

        // Same filter as addDeviceList: "pyronix" devices and offline devices get no saved
        // connection info.
        if ("pyronix".equals(deviceInfoEx.type) || !deviceInfoEx.isOnline()) {
            return;
        }

        DeviceConnectionRepository.saveConnectionInfo(new DeviceConnectionInfo(deviceInfoEx)).local();
    }

    /**
     * 将新增设备添加到mDeviceList中, append表示是否需要增加到末尾
     *
     * @param devInfoEx 将要新增的设备模型实例
     * @param isAppend  是否追加在末尾
     * @return 是否为新增的设备
     */
    private boolean addDeviceInternal(DeviceInfoEx devInfoEx, boolean isAppend) {
        // Null input counts as not new and changes nothing.
        if (devInfoEx == null) {
            Logger.warn("DeviceManager", "addDevice, devInfoEx is null");
            return false;
        }

        // During logout this returns false, so callers log the entry as a copy even though nothing
        // was stored.
        if (LocalInfo.getInstance().isLogouting) {
            Logger.warn("DeviceManager", "addDevice, isLogouting");
            return false;
        }
        boolean newDevice = true;
        Logger.debug("DeviceManager", "addDevice");
        synchronized (deviceList) {
            int size = deviceList.size();
            DeviceInfoEx deviceInfoExTemp;
            // The serial match ignores case but, unlike setDeviceList, does not trim, so " A1" and
            // "A1" count as different devices here.
            for (int i = 0; i < size; i++) {
                deviceInfoExTemp = deviceList.get(i);
                if (deviceInfoExTemp.getSerialNumber().equalsIgnoreCase(devInfoEx.getSerialNumber())) {
                    newDevice = false;
                    // The list keeps its existing object and takes the new values from the
                    // incoming one. Anything already holding that object sees the update.
                    deviceInfoExTemp.copyFrom(devInfoEx);
                    Logger.debug("DeviceManager", deviceList.size() + " copy-size");
                    break;
                }
            }

            if (newDevice) {
                Logger.debug("DeviceManager", deviceList.size() + " add-size");
                // Append mode inserts at a type-ordered position; otherwise the device is added at
                // the end.
                if (isAppend) {
                    int targetPos = findInsertIndex(devInfoEx);
                    deviceList.add(targetPos, devInfoEx);
                } else {
                    deviceList.add(devInfoEx);
                }
            }
            return newDevice;
        }
    }

    /**
     * Chooses an insert position so the list stays grouped by camera type 1 to 5. Type 1 devices
     * that are not sub-devices go to the front, and type 1 sub-devices go before the first
     * sub-device. Types 2 to 5 go before the first entry that has no lower listed type and whose
     * sub-device flag matches. If no entry matches, the last loop pass returns the size. Example:
     * list [t1, t1, t3], all not sub-devices, adding a type 2 device that is not a sub-device
     * returns index 2.
     */
    private int findInsertIndex(DeviceInfoEx devInfoEx) {
        int cameraType = CameraUtil.getCameraType(devInfoEx);
        boolean isAdd = devInfoEx.isSubDevice();
        DeviceInfoEx deviceInfoEx;
        switch (cameraType) {
            case 1:
                if (!isAdd) {
                    return 0;
                } else {
                    for (int i = 0; i < deviceList.size(); i++) {
                        deviceInfoEx = deviceList.get(i);
                        if (deviceInfoEx.isSubDevice()) {
                            return i;
                        } else if (i == deviceList.size() - 1) {
                            return i + 1;
                        }
                    }
                }
                break;
            case 2:
                for (int i = 0; i < deviceList.size(); i++) {
                    deviceInfoEx = deviceList.get(i);
                    int camtType = CameraUtil.getCameraType(deviceInfoEx);
                    if (camtType != 1 && isAdd == deviceInfoEx.isSubDevice()) {
                        return i;
                    } else if (i == deviceList.size() - 1) {
                        return i + 1;
                    }
                }
                break;
            case 3:
                for (int i = 0; i < deviceList.size(); i++) {
                    deviceInfoEx = deviceList.get(i);
                    int camtType = CameraUtil.getCameraType(deviceInfoEx);
                    if (camtType != 1 && camtType != 2 && isAdd == deviceInfoEx.isSubDevice()) {
                        return i;
                    } else if (i == deviceList.size() - 1) {
                        return i + 1;
                    }
                }
                break;
            case 4:
                for (int i = 0; i < deviceList.size(); i++) {
                    deviceInfoEx = deviceList.get(i);
                    int camtType = CameraUtil.getCameraType(deviceInfoEx);
                    if (camtType != 1 && camtType != 2 && camtType != 3 && isAdd == deviceInfoEx.isSubDevice()) {
                        return i;
                    } else if (i == deviceList.size() - 1) {
                        return i + 1;
                    }
                }
                break;
            case 5:
                for (int i = 0; i < deviceList.size(); i++) {
                    deviceInfoEx = deviceList.get(i);
                    int camtType = CameraUtil.getCameraType(deviceInfoEx);
                    if (camtType != 1 && camtType != 2 && camtType != 3 && camtType != 4 && isAdd == deviceInfoEx.isSubDevice()) {
                        return i;
                    } else if (i == deviceList.size() - 1) {
                        return i + 1;
                    }
                }
                break;
            // Any other type value appends at the end. So does any type when the list is empty,
            // because the loops do not run and the size 0 is returned.
            default:
                break;
        }
        if (deviceList == null) {
            return 0;
        } else {
            return deviceList.size();
        }
    }

    /**
     * 删除设备
     *
     * @param deviceID 设备序列号
     */
    public final void deleteDevice(String deviceID) {

        // Only null is rejected; an empty or untrimmed id simply matches nothing.
        if (deviceID == null) {
            Logger.warn("DeviceManager", "deleteDevice, deviceSN is null");
            return;
        }
        Logger.debug("DeviceManager", "deleteDevice");
        // 删除设备
        synchronized (deviceList) {
            int size = deviceList.size();
            DeviceInfoEx deviceInfoEx;
            for (int i = 0; i < size; i++) {
                deviceInfoEx = deviceList.get(i);
                // Case-insensitive match without trimming, as in addDeviceInternal.
                if (deviceInfoEx.getSerialNumber().equalsIgnoreCase(deviceID)) {

                    // Credentials are blanked before the object leaves the list, so any other
                    // holder of this object no longer sees them.
                    deviceInfoEx.setLoginName("");
                    deviceInfoEx.setLoginPassword("");

                    // The loop breaks right after removal, so the size cached before the shift is
                    // never used on the shorter list.
                    deviceList.remove(i);

                    Logger.debug("DeviceManager", " order 删除设备 id  =" + deviceID);
                    // Called while holding the list lock; it stops the preconnect and queues the
                    // release, without waiting for the release.
                    clearDeviceConnect(deviceInfoEx);
                    Logger.debug("DeviceManager", deviceList.size() + "-size");
                    break;
                }
            }
        }

        // Stored connection info for the id is deleted even when no device in the list matched.
        DeviceConnectionRepository.deleteConnectionInfo(deviceID).local();
    }

    /**
     * Stops the preconnect synchronously on the caller's thread. The release runs later on the
     * background pool, and a release failure is only printed.
     */
    private void clearDeviceConnect(final DeviceInfoEx device) {
        Logger.debug("DeviceManager", "clearDeviceConnect");
        // 清除预连接，再在后台释放设备
        PreconnectManager.getInstance().stopPreconnectDevice(device);

        ThreadManager.getBackgroundPool().execute(
                new Runnable() {
                    public void run() {
                        try {
                            device.release(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 清空设备列表
     */
    public final void clearDeviceList(boolean notDeleteCover) {

        // Cleanup is queued with a snapshot taken before the clear, so the background task still
        // sees every device. The parameter is used as the flag that decides whether preconnects
        // are stopped.
        clearDeviceConnections(getDeviceList(), notDeleteCover);

        Logger.debug("DeviceManager", "mDeviceList.clear");
        synchronized (deviceList) {
            // Cleared under the list lock, after the snapshot, so the queued task is unaffected.
            deviceList.clear();
        }

    }


    /**
     * True when the current snapshot is non-empty. The context argument is not read.
     */
    public static boolean hasDevices(Context context) {
        return DeviceManager2.getInstance().getDeviceList().size() != 0;
    }

    /**
     * 关闭设备
     */
    public static void closeDevices(List<DeviceInfoEx> devices) {
        // A null list is ignored. Each device is released even if an earlier one throws.
        if (devices == null)
            return;
        int size = devices.size();
        for (int i = 0; i < size; i++) {
            DeviceInfoEx device = devices.get(i);
            try {
                device.release(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Searches deviceListCache rather than the live list, with trimmed, case-insensitive matching.
     * A null id, or a null or empty cache, gives null.
     */
    public final DeviceInfoEx getCachedDeviceBySerial(String deviceID) {
        if (deviceID == null || deviceListCache == null || deviceListCache.size() == 0)
            return null;
        for (int i = 0; i < deviceListCache.size(); i++) {
            if (deviceListCache.get(i).getSerialNumber().trim().equalsIgnoreCase(deviceID.trim()))
                return deviceListCache.get(i);
        }
        return null;
    }

}
