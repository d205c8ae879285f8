/*
 * Saves the connection details of a DeviceInfoEx as a Realm row, one per device serial, and turns
 * such a row back into a DeviceInfoEx. The copying constructor takes a live device apart field by
 * field and wraps each of its cameras in a CameraConnectionInfo held beside the row.
 * getDeviceInfoEx does the reverse, caching one rebuilt device per serial in a static map shared
 * by all rows. Setters never refresh that cache, so code that rewrites a row must call clearCache
 * before the changed values can show.
 */
package com.videogo.pre.model.device;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.model.camera.CameraConnectionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import unnamed.DeviceNetworkRealmInterface;

/**
 * What the app needs to connect to a device without the device list: its addresses and ports,
 * CAS and VTM servers, P2P key and capabilities, and the stream SDK's cached operation code.
 * Stored in the user database so a restart can preconnect before the list is fetched.
 */
@RealmClass
public class DeviceConnectionInfo implements RealmModel, DeviceNetworkRealmInterface {
    /** Devices rebuilt from stored rows, by serial (see getDeviceInfoEx). */
    private static final Map<String, DeviceInfoEx> deviceInfoExMap = new ConcurrentHashMap<String, DeviceInfoEx>();

    /**
     * Primary key: a Realm holds at most one row per serial, and the same serial keys the device
     * cache.
     */
    @PrimaryKey
    String deviceSerial;
    String type;
    String model;
    String deviceIp;
    int devicePort;
    int cmdPort;
    String localIp;
    int localCmdPort;
    int localStreamPort;
    String casIp;
    int casPort;
    String vtmIp;
    String vtmDomain;
    int vtmPort;
    int p2pKeyVersion;
    String p2pLinkKey;
    String supportExt;
    String ezDeviceCapability;
    int supportChannelNum;
    /**
     * Set by the copying constructor and by setEzStreamDeviceInfo, and passed on to the device
     * built by getDeviceInfoEx.
     */
    EZStreamDeviceInfo ezStreamDeviceInfo;
    /**
     * The copying constructor never sets this, so a row built from a device starts with false;
     * only realmSet$delete changes it.
     */
    boolean delete;
    /** The device's cameras when it was saved; stored as their own rows. */
    @Ignore
    List<CameraConnectionInfo> cameraInfos = new ArrayList<CameraConnectionInfo>();

    /**
     * Realm needs this no-argument constructor to build the rows it reads from the database; it
     * leaves cameraInfos empty.
     */
    public DeviceConnectionInfo() {
    }

    /**
     * Field initializers run before this body, so cameraInfos already exists when the cameras are
     * added, in the device's list order.
     */
    public DeviceConnectionInfo(DeviceInfoEx device) {
        // Fields are written directly rather than through realmSet$, which has the same effect on
        // an object not yet stored.
        deviceSerial = device.getDeviceSerial();
        type = device.type;
        model = device.getModel();
        deviceIp = device.getDeviceIp();
        devicePort = device.getDevicePort();
        cmdPort = device.getCmdPort();
        localIp = device.getLocalIp();
        localCmdPort = device.getLocalCmdPort();
        localStreamPort = device.getLocalStreamPort();
        casIp = device.getCasIp();
        casPort = device.getCasPort();
        vtmIp = device.vtmIp;
        vtmDomain = device.vtmDomain;
        vtmPort = device.vtmPort;
        p2pKeyVersion = device.getP2pKeyVersion();
        p2pLinkKey = device.getP2pLinkKey();
        supportExt = device.getSupportExt();
        ezDeviceCapability = device.getEzDeviceCapability();
        supportChannelNum = device.supportChannelNum;
        ezStreamDeviceInfo = device.getEzStreamDeviceInfo();
        // One CameraConnectionInfo per camera, so a device with four cameras yields four entries.
        // The @Ignore list is not part of this row.
        for (CameraInfoEx camera : device.getCameraList()) {
            cameraInfos.add(new CameraConnectionInfo(camera));
        }
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public boolean isDelete() {
        return realmGet$delete();
    }

    /**
     * Returns the list itself. On a row read from Realm this is the empty list from construction,
     * because the ignored field is not loaded.
     */
    public List<CameraConnectionInfo> getCameraInfos() {
        return cameraInfos;
    }

    public void setEzStreamDeviceInfo(EZStreamDeviceInfo ezStreamDeviceInfo) {
        realmSet$ezStreamDeviceInfo(ezStreamDeviceInfo);
    }

    /** The device as stored (taken for online), built once per serial until clearCache. */
    public DeviceInfoEx getDeviceInfoEx() {
        // ConcurrentHashMap accepts no null key, so a row without a serial throws here.
        DeviceInfoEx device = deviceInfoExMap.get(realmGet$deviceSerial());
        // On a miss, the device is built from this row. On a hit, the cached object is returned
        // unchanged, even if this row was edited since or is a different row with the same serial.
        if (device == null) {
            device = new DeviceInfoEx();
            device.setDeviceSerial(realmGet$deviceSerial());
            // Each value is read through realmGet$, so a managed row gives its stored value.
            device.type = realmGet$type();
            device.setModel(realmGet$model());
            device.setDeviceIp(realmGet$deviceIp());
            device.setDevicePort(realmGet$devicePort());
            device.setCmdPort(realmGet$cmdPort());
            device.setLocalIp(realmGet$localIp());
            device.setLocalCmdPort(realmGet$localCmdPort());
            device.setLocalStreamPort(realmGet$localStreamPort());
            device.setCasIp(realmGet$casIp());
            device.setCasPort(realmGet$casPort());
            device.vtmIp = realmGet$vtmIp();
            device.vtmDomain = realmGet$vtmDomain();
            device.vtmPort = realmGet$vtmPort();
            device.p2pKeyVersion = realmGet$p2pKeyVersion();
            device.p2pLinkKey = realmGet$p2pLinkKey();
            device.setSupportExt(realmGet$supportExt());
            device.setEzDeviceCapability(realmGet$ezDeviceCapability());
            device.supportChannelNum = realmGet$supportChannelNum();
            device.ezStreamDeviceInfo = realmGet$ezStreamDeviceInfo();
            // No cameras are attached to the rebuilt device; cameraInfos plays no part here.
            device.setStatus(1);
            // Cached by serial, so the next call for any row with this serial returns this same
            // object, including any changes callers have made to it.
            deviceInfoExMap.put(realmGet$deviceSerial(), device);
        }
        return device;
    }

    /**
     * Drops the cached devices for every serial at once. Each row's next getDeviceInfoEx call
     * builds a fresh device from its current values.
     */
    public static void clearCache() {
        deviceInfoExMap.clear();
    }

    @Override
    public int realmGet$localStreamPort() {
        return localStreamPort;
    }

    /**
     * Like every realmSet$ method here, this changes only the row. A device already cached for
     * this serial keeps the old value until clearCache.
     */
    @Override
    public void realmSet$localStreamPort(int localStreamPort) {
        this.localStreamPort = localStreamPort;
    }

    @Override
    public String realmGet$vtmDomain() {
        return vtmDomain;
    }

    @Override
    public void realmSet$vtmDomain(String vtmDomain) {
        this.vtmDomain = vtmDomain;
    }

    @Override
    public String realmGet$localIp() {
        return localIp;
    }

    @Override
    public void realmSet$localIp(String localIp) {
        this.localIp = localIp;
    }

    @Override
    public String realmGet$model() {
        return model;
    }

    @Override
    public void realmSet$model(String model) {
        this.model = model;
    }

    @Override
    public int realmGet$vtmPort() {
        return vtmPort;
    }

    @Override
    public void realmSet$vtmPort(int vtmPort) {
        this.vtmPort = vtmPort;
    }

    @Override
    public String realmGet$casIp() {
        return casIp;
    }

    @Override
    public void realmSet$casIp(String casIp) {
        this.casIp = casIp;
    }

    @Override
    public int realmGet$p2pKeyVersion() {
        return p2pKeyVersion;
    }

    @Override
    public void realmSet$p2pKeyVersion(int p2pKeyVersion) {
        this.p2pKeyVersion = p2pKeyVersion;
    }

    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    /**
     * getDeviceInfoEx looks up the cache by the serial current at the time of the call. After a
     * change it looks up, and may create, a device under the new serial.
     */
    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public String realmGet$supportExt() {
        return supportExt;
    }

    @Override
    public void realmSet$supportExt(String supportExt) {
        this.supportExt = supportExt;
    }

    @Override
    public int realmGet$devicePort() {
        return devicePort;
    }

    @Override
    public void realmSet$devicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    @Override
    public String realmGet$vtmIp() {
        return vtmIp;
    }

    @Override
    public void realmSet$vtmIp(String vtmIp) {
        this.vtmIp = vtmIp;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public int realmGet$cmdPort() {
        return cmdPort;
    }

    @Override
    public void realmSet$cmdPort(int cmdPort) {
        this.cmdPort = cmdPort;
    }

    @Override
    public int realmGet$localCmdPort() {
        return localCmdPort;
    }

    @Override
    public void realmSet$localCmdPort(int localCmdPort) {
        this.localCmdPort = localCmdPort;
    }

    @Override
    public String realmGet$p2pLinkKey() {
        return p2pLinkKey;
    }

    @Override
    public void realmSet$p2pLinkKey(String p2pLinkKey) {
        this.p2pLinkKey = p2pLinkKey;
    }

    @Override
    public EZStreamDeviceInfo realmGet$ezStreamDeviceInfo() {
        return ezStreamDeviceInfo;
    }

    @Override
    public void realmSet$ezStreamDeviceInfo(EZStreamDeviceInfo ezStreamDeviceInfo) {
        this.ezStreamDeviceInfo = ezStreamDeviceInfo;
    }

    @Override
    public int realmGet$casPort() {
        return casPort;
    }

    @Override
    public void realmSet$casPort(int casPort) {
        this.casPort = casPort;
    }

    @Override
    public String realmGet$ezDeviceCapability() {
        return ezDeviceCapability;
    }

    @Override
    public void realmSet$ezDeviceCapability(String ezDeviceCapability) {
        this.ezDeviceCapability = ezDeviceCapability;
    }

    @Override
    public boolean realmGet$delete() {
        return delete;
    }

    /**
     * Marking a row deleted does not touch the device cache, so getDeviceInfoEx still returns the
     * cached device for this serial.
     */
    @Override
    public void realmSet$delete(boolean delete) {
        this.delete = delete;
    }

    @Override
    public String realmGet$deviceIp() {
        return deviceIp;
    }

    @Override
    public void realmSet$deviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    @Override
    public int realmGet$supportChannelNum() {
        return supportChannelNum;
    }

    /**
     * supportChannelNum goes to the rebuilt device as stored; a device already cached keeps the
     * old count until clearCache.
     */
    @Override
    public void realmSet$supportChannelNum(int supportChannelNum) {
        this.supportChannelNum = supportChannelNum;
    }
}
