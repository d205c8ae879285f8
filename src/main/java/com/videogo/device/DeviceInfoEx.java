package com.videogo.device;

import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.videogo.camera.CameraInfoEx;
import com.videogo.exception.HCNetSDKException;
import com.videogo.pre.model.device.DeviceSwitchStatus;
import com.videogo.pre.model.device.EZStreamDeviceInfo;
import com.videogo.pre.model.device.ability.EZDeviceCapability;
import com.videogo.restful.bean.resp.DefencePlanInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ChannelInfo;
import unnamed.DeviceInfo2;
import unnamed.DeviceManager2;

/**
 * A cloud device as the app keeps it in memory: identity, addresses and ports, status, the
 * capability text (supportExt), P2P keys, the CAS operation code, and its cameras.
 */
public class DeviceInfoEx implements DeviceInfo2 {
    private String deviceSerial;
    private String fullSerial;
    private String name;
    private String model;
    private String fullModel;
    /** Device kind as the server names it, e.g. "VIS", "DS-K" or "pyronix". */
    public String type;
    private String releaseVersion;
    private String devicePicUrl;
    public String devicePreUrl;

    private String localIp;
    private int localDevicePort;
    private int localCmdPort;
    private int localHttpPort;
    private int localStreamPort;
    private String deviceIp;
    private int devicePort;
    private int cmdPort;
    private int httpPort;
    private int streamPort;
    private String casIp;
    private int casPort;
    public String vtmIp;
    public String vtmDomain;
    public int vtmPort;
    public String ttsIp;
    public int ttsPort;
    private int netType;
    private int upnp;

    /** 1 online, anything else offline. */
    public int deviceStatus;
    private int privateStatus;
    private int defence;
    /** Firmware version text. */
    private String version;
    private int cloudServiceStatus;
    private int diskNum;
    private String diskStatus;
    private int isEncrypt;
    /** MD5 of the device's stream encryption password, as the server reports it. */
    private String encryptPwd;
    private int isNeedUpgrade;
    /** 1 while an upgrade runs. */
    private int upgradeStatus;
    public int upgradeProgress;
    private int unnormalStatus;
    private String supportExt;
    private String supportExtShort;
    public int supportChannelNum;
    private int alarmSoundMode;
    private int offlineNotify;
    /** Serial of the device this one is attached to, empty for a stand-alone device. */
    private String belongSerial;
    private int belongNo;
    private int belongState;
    public String userDeviceCreateTime;
    public int alarmStatus;
    /** Indicator light switch: 1 on, 0 off, -1 not supported. */
    public int lightStatus = -1;
    public int batteryStatus;
    public int streamStopTime;
    public int cloudExpireDay;
    public int cloudType;
    private String ezDeviceCapability;
    public long shareId;
    public String shareOwner;
    private boolean shared;
    public int userCount;
    private List<DeviceSwitchStatus> switches;
    public int switchType2Status;
    public int switchType6Status;
    public int switchType7Status;
    public int switchType8Status;
    public int switchType9Status;
    public int switchType10Status;
    public int switchType11Status;
    public int switchType12Status;
    public int switchType13Status;
    public int switchType21Status;
    public int switchType22Status;
    public String timeZone;
    public int daylightSaving;
    public int timeFormat;
    public String language;
    public int tzCode;
    public DeviceWifiInfo wifiInfo;
    public HiddnsDeviceInfo hiddnsInfo;
    public DeviceExtStatus deviceExtStatus;
    public DefencePlanInfo defencePlanInfo;

    /** P2P link key version and key ("plainText") from the device page list. */
    public int p2pKeyVersion;
    public String p2pLinkKey;
    /** CAS operation code, its key and key type, fetched on first use of a CAS command. */
    public String operationCode;
    public String encryptKey;
    /** The password the user typed for the device's encrypted pictures and streams. */
    public String inputPassword;
    /** 1 when the device records to its own storage (it has a disk). */
    public int recordMode;
    public int encryptType;
    /** The stream SDK's operation code and key of this device, kept with its connection info. */
    public EZStreamDeviceInfo ezStreamDeviceInfo;

    /** Devices logged in through the NetSDK, by login id, for the SDK's exception callback. */
    public static final Map<Integer, DeviceInfoEx> loginDevices = new ConcurrentHashMap<Integer, DeviceInfoEx>();
    /** Set when the NetSDK reported the link lost; a successful relogin clears it. */
    private boolean abnormal;

    private String password;
    private String loginName;
    private String loginPassword;
    private String verifyCode;
    private boolean isDefault;
    private boolean localOnly;
    public String addedTime;
    public String cameraName;
    /** 0 cameras loaded, 1 loading them failed. */
    public int cameraLoadStatus;
    /** 2 while the cameras of a multi-channel device are being fetched. */
    public int checkStatus;

    /** For a local device played as this record: its stored id, note, NetSDK channel ranges,
     * connect timeout (s), login handle (-1 none), last login result and abilities. */
    private long localDeviceId;
    private String note;
    public final NET_DVR_DEVICEINFO_V30 netSdkDeviceInfo = new NET_DVR_DEVICEINFO_V30();
    public int timeout;
    public int loginId = -1;
    private boolean lastLoginStatus;
    public DeviceAbility ability;
    public final DeviceCompressAbility compressAbility = new DeviceCompressAbility();

    private final List<CameraInfoEx> cameraList = new ArrayList<CameraInfoEx>();
    private JSONObject supportValues;
    private EZDeviceCapability deviceCapability;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setFullSerial(String fullSerial) {
        this.fullSerial = fullSerial;
    }

    public void setDeviceName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setFullModel(String fullModel) {
        this.fullModel = fullModel;
    }

    public String getDeviceType() {
        return type;
    }

    public void setDeviceType(String type) {
        this.type = type;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public void setDevicePicUrl(String devicePicUrl) {
        this.devicePicUrl = devicePicUrl;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setLocalDevicePort(int localDevicePort) {
        this.localDevicePort = localDevicePort;
    }

    public int getLocalCmdPort() {
        return localCmdPort;
    }

    public void setLocalCmdPort(int localCmdPort) {
        this.localCmdPort = localCmdPort;
    }

    public void setLocalHttpPort(int localHttpPort) {
        this.localHttpPort = localHttpPort;
    }

    public int getLocalStreamPort() {
        return localStreamPort;
    }

    public void setLocalStreamPort(int localStreamPort) {
        this.localStreamPort = localStreamPort;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    public int getCmdPort() {
        return cmdPort;
    }

    public void setCmdPort(int cmdPort) {
        this.cmdPort = cmdPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public void setStreamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    public String getCasIp() {
        return casIp;
    }

    public void setCasIp(String casIp) {
        this.casIp = casIp;
    }

    public int getCasPort() {
        return casPort;
    }

    public void setCasPort(int casPort) {
        this.casPort = casPort;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setUpnp(int upnp) {
        this.upnp = upnp;
    }

    public int getStatus() {
        return deviceStatus;
    }

    public void setStatus(int status) {
        this.deviceStatus = status;
    }

    public void setPrivateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCloudServiceStatus(int cloudServiceStatus) {
        this.cloudServiceStatus = cloudServiceStatus;
    }

    public void setDiskNum(int diskNum) {
        this.diskNum = diskNum;
        this.recordMode = diskNum > 0 ? 1 : 0;
    }

    public void setDiskStatus(String diskStatus) {
        this.diskStatus = diskStatus;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public String getEncryptPwd() {
        return encryptPwd;
    }

    public void setEncryptPwd(String encryptPwd) {
        this.encryptPwd = encryptPwd;
    }

    public void setIsNeedUpgrade(int isNeedUpgrade) {
        this.isNeedUpgrade = isNeedUpgrade;
    }

    /** Only a device that can be upgraded takes an upgrade status from the server. */
    public boolean canSetUpgradeStatus() {
        return getCapability("support_upgrade") == 1;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public void setUnnormalStatus(int unnormalStatus) {
        this.unnormalStatus = unnormalStatus;
    }

    public void setSupportExt(String supportExt) {
        this.supportExt = supportExt;
        this.supportValues = null;
    }

    public void setSupportExtShort(String supportExtShort) {
        this.supportExtShort = supportExtShort;
    }

    public int getAlarmSoundMode() {
        return alarmSoundMode;
    }

    public void setAlarmSoundMode(int alarmSoundMode) {
        this.alarmSoundMode = alarmSoundMode;
    }

    public void setOfflineNotify(int offlineNotify) {
        this.offlineNotify = offlineNotify;
    }

    public String getBelongSerial() {
        return belongSerial;
    }

    public void setBelongSerial(String belongSerial) {
        this.belongSerial = belongSerial;
    }

    public void setBelongNo(int belongNo) {
        this.belongNo = belongNo;
    }

    public void setBelongState(int belongState) {
        this.belongState = belongState;
    }

    public void setEzDeviceCapability(String ezDeviceCapability) {
        this.ezDeviceCapability = ezDeviceCapability;
        this.deviceCapability = null;
    }

    public String getEzDeviceCapability() {
        return ezDeviceCapability;
    }

    public String getSupportExt() {
        return supportExt;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public EZStreamDeviceInfo getEzStreamDeviceInfo() {
        return ezStreamDeviceInfo;
    }

    public EZDeviceCapability getDeviceCapability() {
        if (deviceCapability == null) {
            deviceCapability = new EZDeviceCapability(ezDeviceCapability);
        }
        return deviceCapability;
    }

    /** 3 when the device speaks P2P version 3 (plain or encrypted), otherwise 2. */
    public int getP2pVersion() {
        EZDeviceCapability capability = getDeviceCapability();
        return capability.getV3() == 1 || capability.getV3Sec() == 1 ? 3 : 2;
    }

    public int getP2pKeyVersion() {
        return p2pKeyVersion;
    }

    public String getP2pLinkKey() {
        return p2pLinkKey;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isSharedFromOthers() {
        return shared;
    }

    public String getSharerName() {
        return shareOwner;
    }

    /** An own device that other users were given access to. */
    public boolean isSharingToOthers() {
        return !shared && userCount > 0;
    }

    /** A device shared by another user can be viewed but not operated. */
    public boolean isOperationRestricted() {
        return shared;
    }

    public void setSwitches(List<DeviceSwitchStatus> switches) {
        this.switches = switches;
    }

    /** The devices linked under this one: those whose belongSerial is its serial. */
    public List<DeviceInfoEx> getChildDeviceList() {
        List<DeviceInfoEx> children = new ArrayList<DeviceInfoEx>();
        for (DeviceInfoEx device : DeviceManager2.getInstance().getDeviceList()) {
            if (deviceSerial != null && deviceSerial.equals(device.getBelongSerial())) {
                children.add(device);
            }
        }
        return children;
    }

    public DeviceExtStatus getDeviceExtStatus() {
        return deviceExtStatus;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setLocalDeviceId(long localDeviceId) {
        this.localDeviceId = localDeviceId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLoginHandle(int loginHandle) {
        this.loginId = loginHandle;
    }

    public void setAbnormal(boolean abnormal) {
        this.abnormal = abnormal;
    }

    /** Logs in through the NetSDK again (LAN address when known); loginId is -1 when it fails. */
    public synchronized void relogin() {
        HCNetSDK sdk = HCNetSDK.getInstance();
        if (loginId != -1) {
            sdk.NET_DVR_Logout_V30(loginId);
            loginDevices.remove(loginId);
        }
        boolean lan = !TextUtils.isEmpty(localIp);
        loginId = sdk.NET_DVR_Login_V30(lan ? localIp : deviceIp, lan ? localCmdPort : cmdPort, loginName, loginPassword, netSdkDeviceInfo);
        if (loginId != -1) {
            abnormal = false;
            loginDevices.put(loginId, this);
        }
    }

    public void setLastLoginStatus(boolean lastLoginStatus) {
        this.lastLoginStatus = lastLoginStatus;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Value of one capability of the supportExt JSON text, e.g. "support_modify_pwd"; 0 when the
     * key is absent or the text is empty or not JSON.
     */
    public int getCapability(String key) {
        if (supportValues == null && !TextUtils.isEmpty(supportExt)) {
            try {
                supportValues = new JSONObject(supportExt);
            } catch (JSONException e) {
                return 0;
            }
        }
        return supportValues == null ? 0 : supportValues.optInt(key);
    }

    /** The languages the device can be set to, comma separated (supportExt "support_language"). */
    public String getSupportLanguages() {
        getCapability("support_language");
        return supportValues == null ? null : supportValues.optString("support_language", null);
    }

    /** Ports mapped by hand (upnpMappingMode 1) with the command or HTTP port still unset. */
    public boolean isNeedConfigPort() {
        return hiddnsInfo != null && hiddnsInfo.upnpMappingMode == 1
                && (hiddnsInfo.mappingHiddnsCmdPort == 0 || hiddnsInfo.mappingHiddnsHttpPort == 0);
    }

    public int getSupportNat34() {
        return getCapability("support_nat_pass");
    }

    public int getSupportMirror() {
        return getCapability("ptz_center_mirror");
    }

    /** Devices that speak the P2P pre-connect mode get connected before a play is asked for. */
    public boolean isSupportPreconnect() {
        return getCapability("support_p2p_mode") == 1;
    }

    public int getPrimaryFlag() {
        return shared ? 0 : 1;
    }

    public int getVideoSupport() {
        return 1;
    }

    public int getPtzSupport() {
        return getCapability("support_ptz");
    }

    public int getAlarmSupport() {
        return getCapability("support_message");
    }

    public int getPlaybackSupport() {
        return 1;
    }

    /** 1 when the device has recordings to play back: on its disk or in the cloud. */
    public int getPlaybackStatus() {
        return diskNum > 0 || cloudServiceStatus == 1 ? 1 : 0;
    }

    public boolean hasPlayback() {
        return getPlaybackStatus() == 1;
    }

    public int getTalkSupport() {
        return getCapability("support_talk") != 0 ? 1 : 0;
    }

    public int getCloudSupport() {
        return getCapability("support_cloud");
    }

    /** Channel addressed for device-wide commands: the first camera's, else 1. */
    public int getChannelNo() {
        synchronized (cameraList) {
            return cameraList.isEmpty() ? 1 : cameraList.get(0).getChannelNo();
        }
    }

    public List<CameraInfoEx> getCameraList() {
        synchronized (cameraList) {
            return new ArrayList<CameraInfoEx>(cameraList);
        }
    }

    public void setCameraList(List<CameraInfoEx> cameras) {
        synchronized (cameraList) {
            cameraList.clear();
            if (cameras != null) {
                cameraList.addAll(cameras);
            }
        }
    }

    /** Takes the given cameras; null keeps the current ones. */
    public void updateCameraList(List<CameraInfoEx> cameras) {
        if (cameras != null) {
            setCameraList(cameras);
        }
    }

    public void clearCameraList() {
        synchronized (cameraList) {
            cameraList.clear();
        }
    }

    /** Orders the cameras by channel number, the whole-device entry (channel 0) first. */
    public void sortCameras() {
        synchronized (cameraList) {
            Collections.sort(cameraList, new Comparator<CameraInfoEx>() {
                @Override
                public int compare(CameraInfoEx a, CameraInfoEx b) {
                    return Integer.compare(a.getChannelNo(), b.getChannelNo());
                }
            });
        }
    }

    /**
     * Takes over the data of a fresher copy of the same device. Cameras are taken only when the
     * copy has some, so a multi-channel device keeps the cameras fetched for it separately; the
     * NetSDK login held for live play and PTZ stays, so its users still log it out.
     */
    public void copyFrom(DeviceInfoEx other) {
        if (other == null || other == this) {
            return;
        }
        try {
            for (Field field : DeviceInfoEx.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
                        || field.getName().equals("loginId") || field.getName().equals("loginUsers")) {
                    continue;
                }
                field.set(this, field.get(other));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        List<CameraInfoEx> cameras = other.getCameraList();
        if (!cameras.isEmpty()) {
            setCameraList(cameras);
        }
    }

    /** Drops what was fetched for this device's CAS session; with clearCameras also its cameras. */
    public void release(boolean clearCameras) {
        operationCode = null;
        encryptKey = null;
        if (clearCameras) {
            clearCameraList();
        }
    }

    // ---- DeviceInfo2 ----

    @Override
    public int getAlarmCount() {
        int count = 0;
        for (CameraInfoEx camera : getCameraList()) {
            count += camera.getAlarmCount();
        }
        return count;
    }

    @Override
    public DeviceModel getDeviceModel() {
        return DeviceModel.getDeviceModel(TextUtils.isEmpty(model) ? type : model);
    }

    @Override
    public String getDeviceSubType() {
        return fullModel;
    }

    @Override
    public String getSerialNumber() {
        return deviceSerial;
    }

    /** Time the user added the device (userDeviceCreateTime), in ms; 0 when unknown. */
    @Override
    public long getAddTime() {
        if (TextUtils.isEmpty(userDeviceCreateTime)) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(userDeviceCreateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    @Override
    public boolean isOnline() {
        return deviceStatus == 1;
    }

    @Override
    public boolean isSubDevice() {
        return !TextUtils.isEmpty(belongSerial);
    }

    @Override
    public boolean isEncrypted() {
        return isEncrypt == 1;
    }

    @Override
    public String getFirmwareVersion() {
        return version;
    }

    @Override
    public List<ChannelInfo> getChannels() {
        return new ArrayList<ChannelInfo>(getCameraList());
    }

    @Override
    public boolean isUpgrading() {
        return upgradeStatus == 1;
    }

    @Override
    public String getDeviceId() {
        return deviceSerial;
    }

    @Override
    public String getDeviceName() {
        return name;
    }

    @Override
    public String getIpAddress() {
        return deviceIp;
    }

    @Override
    public String getLocation() {
        return localIp;
    }

    /** Channels the device reports, or the cameras known for it if more. */
    @Override
    public int getChannelCount() {
        synchronized (cameraList) {
            return Math.max(supportChannelNum, cameraList.size());
        }
    }

    /** A cloud device is reached through the platform, never by a direct LAN login. */
    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public int getSignalLevel() {
        return wifiInfo == null ? 0 : wifiInfo.signal;
    }

    @Override
    public int getNetworkType() {
        return netType;
    }

    /** Clears the camera load state and returns the previous one. */
    @Override
    public int resetState() {
        int previous = cameraLoadStatus;
        cameraLoadStatus = 0;
        return previous;
    }

    /** Clears the multi-channel fetch mark. */
    @Override
    public void resetState2() {
        checkStatus = 0;
    }

    @Override
    public boolean isSupportP2P() {
        return getCapability("support_p2p_mode") == 1;
    }

    @Override
    public boolean isSupportUpgrade() {
        return getCapability("support_upgrade") == 1;
    }

    @Override
    public boolean isSupportAlarm() {
        return getCapability("support_defence") == 1;
    }

    @Override
    public String getCoverUrl() {
        return devicePicUrl;
    }

    @Override
    public String getStreamUrl() {
        return devicePreUrl;
    }

    /** Cloud recording is on for the device. */
    @Override
    public boolean isRecordingEnabled() {
        return cloudServiceStatus == 1;
    }

    @Override
    public void setLocalOnly(boolean localOnly) {
        this.localOnly = localOnly;
    }

    /** Icon of the device in lists; no drawable is resolved for cloud devices yet. */
    @Override
    public int computeScore(boolean online) {
        return 0;
    }

    @Override
    public String getTitle() {
        return name;
    }

    /** The device's own channels, without the whole-device entry (channel 0). */
    @Override
    public List<ChannelInfo> getSubChannels() {
        List<ChannelInfo> channels = new ArrayList<ChannelInfo>();
        for (CameraInfoEx camera : getCameraList()) {
            if (camera.getChannelNo() > 0) {
                channels.add(camera);
            }
        }
        return channels;
    }

    @Override
    public int getPort() {
        // As for local devices (BaseDevice): the channels shown, 0 when none can be played.
        return getSubChannels().size();
    }

    @Override
    public boolean isActive() {
        return isOnline();
    }

    /** The multi-channel fetch mark (2 fetching). */
    @Override
    public int getVersion() {
        return checkStatus;
    }

    /** Forgets the parsed capability texts so they are read again. */
    @Override
    public void refresh() {
        supportValues = null;
        deviceCapability = null;
    }

    // ---- NetSDK login shared by live play and PTZ ----

    /** Users of the NetSDK login taken with getLoginId and not yet released. */
    private int loginUsers;

    /** The NetSDK login, made when there is none; each call must be matched by releaseLoginId. */
    public synchronized int getLoginId() throws HCNetSDKException {
        if (loginId == -1) {
            relogin();
        }
        if (loginId == -1) {
            throw new HCNetSDKException("NetSDK login failed", 330000 + HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
        loginUsers++;
        return loginId;
    }

    /** One user is done with the login; the last one logs out. */
    public synchronized void releaseLoginId() {
        if (loginUsers > 0 && --loginUsers == 0 && loginId != -1) {
            HCNetSDK.getInstance().NET_DVR_Logout_V30(loginId);
            loginDevices.remove(loginId);
            loginId = -1;
        }
    }

    public boolean getLastLoginStatus() {
        return lastLoginStatus;
    }

    /** The stream password (verification code) of an encrypted device. */
    public String getVerifyCode() {
        return verifyCode;
    }

    /** A LAN device of the phone's own list, played and commanded through the NetSDK only. */
    public boolean isLocalDevice() {
        return localDeviceId != 0;
    }

    /**
     * NetSDK channel of channelNo: an IP channel (from the start digital channel) when the device
     * has IP channels, else analog (from the start channel); other asks for the other kind.
     */
    public int getNetSdkChannel(int channelNo, boolean other) {
        boolean ip = netSdkDeviceInfo.byIPChanNum > 0;
        return (ip != other ? netSdkDeviceInfo.byStartDChan : netSdkDeviceInfo.byStartChan) + channelNo - 1;
    }

    /** Direct command links to the device (via its server, on the LAN), 1 when up; else CAS forwards. */
    public int serverLinkState;
    public String serverLinkIp;
    public int serverLinkPort;
    public int localLinkState;
    public String localLinkIp;
    public int localLinkPort;

    public int getServerLinkState() {
        return serverLinkState;
    }

    public String getServerLinkIp() {
        return serverLinkIp;
    }

    public int getServerLinkPort() {
        return serverLinkPort;
    }

    public int getLocalLinkState() {
        return localLinkState;
    }

    public String getLocalLinkIp() {
        return localLinkIp;
    }

    public int getLocalLinkPort() {
        return localLinkPort;
    }
}
