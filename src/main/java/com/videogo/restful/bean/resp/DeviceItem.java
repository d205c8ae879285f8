/*
 * Holds one device record from a device-list response and converts it into the app's DeviceInfoEx
 * model. Each field carries a JsonModel name equal to its own name, except daylightSaving, which
 * is tagged daylightSavingTime. The getters and setters only read and write fields;
 * setBelongSerial is the one setter that normalizes its input. convToDeviceInfo is where the
 * fields come together: it copies most of them across, folds the switch list into per-type 0/1
 * flags, picks the larger channel count and looks up a device password for the saved user, so it
 * needs a saved user to exist.
 */
package com.videogo.restful.bean.resp;

import com.videogo.device.DeviceExtStatus;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceWifiInfo;
import com.videogo.device.HiddnsDeviceInfo;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.util.DevPwdUtil;

import java.util.List;

import unnamed.AreaRequestParams;
import unnamed.JsonModel;
import unnamed.LocalInfo;

/**
 * Mutable bean that uses only the default constructor. Every field starts at its Java default
 * (null, 0 or false), except alarmStatus and lightStatus, and a field that is never set keeps that
 * default.
 */
public class DeviceItem {
    /**
     * Serial copied as the DeviceInfoEx serial. After the copy, convToDeviceInfo reads it back
     * from the model to key the password lookup.
     */
    @JsonModel(name = "deviceSerialNo")
    private String deviceSerialNo;
    @JsonModel(name = "model")
    private String model;
    @JsonModel(name = "fullSerial")
    private String fullSerial;
    @JsonModel(name = "fullModel")
    private String fullModel;
    @JsonModel(name = "isNeedUpgrade")
    private int isNeedUpgrade;
    @JsonModel(name = "supportWifi")
    private int supportWifi;
    @JsonModel(name = "language")
    private String language;
    @JsonModel(name = "timeZone")
    private String timeZone;
    /**
     * The only field whose JsonModel name differs from its Java name, so renaming the field does
     * not change the key it is tagged with.
     */
    @JsonModel(name = "daylightSavingTime")
    private int daylightSaving;
    @JsonModel(name = "timeFormat")
    private int timeFormat;
    /**
     * supportExt and supportExtShort are passed to DeviceInfoEx as plain strings; nothing here
     * parses them.
     */
    @JsonModel(name = "supportExt")
    private String supportExt;
    @JsonModel(name = "supportExtShort")
    private String supportExtShort;
    @JsonModel(name = "devicePicUrl")
    private String devicePicUrl;
    @JsonModel(name = "deviceIP")
    private String deviceIP;
    @JsonModel(name = "deviceType")
    private String deviceType;
    @JsonModel(name = "devicePort")
    private int devicePort;
    @JsonModel(name = "cmdPort")
    private int cmdPort;
    @JsonModel(name = "httpPort")
    private int httpPort;
    @JsonModel(name = "streamPort")
    private int streamPort;
    /**
     * convToDeviceInfo never reads this field. The converted model's status comes from
     * deviceStatus instead, so changing this value has no effect on conversion.
     */
    @JsonModel(name = "status")
    private int status;
    @JsonModel(name = "localIp")
    private String localIp;
    @JsonModel(name = "localDevicePort")
    private int localDevicePort;
    @JsonModel(name = "localCmdPort")
    private int localCmdPort;
    @JsonModel(name = "localHttpPort")
    private int localHttpPort;
    @JsonModel(name = "localStreamPort")
    private int localStreamPort;
    @JsonModel(name = "netType")
    private int netType;
    /**
     * ppvsAddr, ppvsPort, maskIp, belongAdded, resultCode, relatedDeviceCount, weixinQrcode and
     * online stay only on this bean, because convToDeviceInfo does not carry any of them over.
     */
    @JsonModel(name = "ppvsAddr")
    private String ppvsAddr;
    @JsonModel(name = "ppvsPort")
    private int ppvsPort;
    @JsonModel(name = "casIp")
    private String casIp;
    @JsonModel(name = "casPort")
    private int casPort;
    @JsonModel(name = "maskIp")
    private String maskIp;
    @JsonModel(name = "upnp")
    private int upnp;
    @JsonModel(name = "diskNum")
    private int diskNum;
    @JsonModel(name = "diskStatus")
    private String diskStatus;
    @JsonModel(name = "defence")
    private int defence;
    @JsonModel(name = "privateStatus")
    private int privateStatus;
    @JsonModel(name = "cloudServiceStatus")
    private int cloudServiceStatus;
    @JsonModel(name = "version")
    private String version;
    @JsonModel(name = "releaseVersion")
    private String releaseVersion;
    /**
     * owner reaches the converted model as shareOwner, alongside shareId.
     */
    @JsonModel(name = "owner")
    private String owner;
    @JsonModel(name = "resultCode")
    private String resultCode;
    /**
     * The setter normalizes this field, so the literal text "null" is never kept here; it is
     * stored as a real null.
     */
    @JsonModel(name = "belongSerial")
    private String belongSerial;
    @JsonModel(name = "belongAdded")
    private int belongAdded;
    @JsonModel(name = "belongNo")
    private int belongNo;
    @JsonModel(name = "isEncrypt")
    private int isEncrypt;
    @JsonModel(name = "offlineNotify")
    private int offlineNotify;
    /**
     * Copied to the model unchanged, apart from the device password that convToDeviceInfo looks up
     * from local storage.
     */
    @JsonModel(name = "encryptPwd")
    private String encryptPwd;
    @JsonModel(name = "name")
    private String name;
    @JsonModel(name = "upgradeStatus")
    private int upgradeStatus;
    @JsonModel(name = "belongState")
    private int belongState;
    @JsonModel(name = "relatedDeviceCount")
    private int relatedDeviceCount;
    @JsonModel(name = "cloudType")
    private int cloudType;
    @JsonModel(name = "type")
    private String type;
    @JsonModel(name = "userCount")
    private int userCount;
    /**
     * Starts at -1 rather than 0. If it is never set, -1 passes through convToDeviceInfo unless a
     * switch of type 1 replaces it with 0 or 1.
     */
    @JsonModel(name = "alarmStatus")
    private int alarmStatus = -1;
    /**
     * Also starts at -1. A switch of type 3 in the switch list overrides it in the converted
     * model.
     */
    @JsonModel(name = "lightStatus")
    private int lightStatus = -1;
    @JsonModel(name = "weixinQrcode")
    private String weixinQrcode;
    @JsonModel(name = "batteryStatus")
    private int batteryStatus;
    @JsonModel(name = "unnormalStatus")
    private int unnormalStatus;
    @JsonModel(name = "devicePreUrl")
    private String devicePreUrl;
    @JsonModel(name = "alarmSoundMode")
    private int alarmSoundMode;
    /**
     * tzCode has no getter or setter here; convToDeviceInfo reads the field directly.
     */
    @JsonModel(name = "tzCode")
    private int tzCode;
    @JsonModel(name = "online")
    private boolean online;
    @JsonModel(name = "vtmIp")
    private String vtmIp;
    @JsonModel(name = "vtmDomain")
    private String vtmDomain;
    @JsonModel(name = "vtmPort")
    private int vtmPort;
    @JsonModel(name = "ttsIp")
    private String ttsIp;
    @JsonModel(name = "ttsPort")
    private int ttsPort;
    /**
     * Neither channel count has an accessor. convToDeviceInfo keeps the larger of the two, so one
     * value can never pull the result below the other.
     */
    @JsonModel(name = "supportChannelNum")
    private int supportChannelNum;
    @JsonModel(name = "supportChannelNums")
    private int supportChannelNums;
    @JsonModel(name = "userDeviceCreateTime")
    private String userDeviceCreateTime;
    @JsonModel(name = "wifiInfoDto")
    private DeviceWifiInfo wifiInfoDto;
    /**
     * The type of each entry picks which DeviceInfoEx flag convToDeviceInfo sets. Entries whose
     * type is outside 1-3, 6-13, 21 and 22 are ignored.
     */
    @JsonModel(name = "switches")
    private List<DeviceSwitchInfo> switches;
    @JsonModel(name = "streamStopTimeMs")
    private int streamStopTimeMs;
    @JsonModel(name = "cloudExpireDay")
    private int cloudExpireDay;
    @JsonModel(name = "deviceExtStatus")
    private DeviceExtStatus deviceExtStatus;
    @JsonModel(name = "ezDeviceCapability")
    private String ezDeviceCapability;
    /**
     * hiddnsDeviceInfo and defencePlan have no accessors here. convToDeviceInfo assigns the same
     * object references to the model, so the bean and the model share those objects.
     */
    @JsonModel(name = "hiddnsDeviceInfo")
    private HiddnsDeviceInfo hiddnsDeviceInfo;
    @JsonModel(name = "deviceStatus")
    private int deviceStatus;
    /**
     * Copied to the model's shareId by direct field read; getShareId and setShareId near the end
     * of the class are the only accessors.
     */
    @JsonModel(name = "shareId")
    private long shareId;
    @JsonModel(name = "defencePlan")
    private DefencePlanInfo defencePlan;

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFullSerial() {
        return fullSerial;
    }

    public void setFullSerial(String fullSerial) {
        this.fullSerial = fullSerial;
    }

    public String getFullModel() {
        return fullModel;
    }

    public void setFullModel(String fullModel) {
        this.fullModel = fullModel;
    }

    public int getIsNeedUpgrade() {
        return isNeedUpgrade;
    }

    public void setIsNeedUpgrade(int isNeedUpgrade) {
        this.isNeedUpgrade = isNeedUpgrade;
    }

    public int getSupportWifi() {
        return supportWifi;
    }

    public void setSupportWifi(int supportWifi) {
        this.supportWifi = supportWifi;
    }

    public String getSupportExt() {
        return supportExt;
    }

    public void setSupportExt(String supportExt) {
        this.supportExt = supportExt;
    }

    public String getSupportExtShort() {
        return supportExtShort;
    }

    public void setSupportExtShort(String supportExtShort) {
        this.supportExtShort = supportExtShort;
    }

    public String getDevicePicUrl() {
        return devicePicUrl;
    }

    public void setDevicePicUrl(String devicePicUrl) {
        this.devicePicUrl = devicePicUrl;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public int getDevicePort() {
        return devicePort;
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

    public int getHttpPort() {
        return httpPort;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public int getLocalDevicePort() {
        return localDevicePort;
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

    public int getLocalHttpPort() {
        return localHttpPort;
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

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getPpvsAddr() {
        return ppvsAddr;
    }

    public void setPpvsAddr(String ppvsAddr) {
        this.ppvsAddr = ppvsAddr;
    }

    public int getPpvsPort() {
        return ppvsPort;
    }

    public void setPpvsPort(int ppvsPort) {
        this.ppvsPort = ppvsPort;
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

    public String getMaskIp() {
        return maskIp;
    }

    public void setMaskIp(String maskIp) {
        this.maskIp = maskIp;
    }

    public int getUpnp() {
        return upnp;
    }

    public void setUpnp(int upnp) {
        this.upnp = upnp;
    }

    public int getDiskNum() {
        return diskNum;
    }

    public void setDiskNum(int diskNum) {
        this.diskNum = diskNum;
    }

    public String getDiskStatus() {
        return diskStatus;
    }

    public void setDiskStatus(String diskStatus) {
        this.diskStatus = diskStatus;
    }

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public int getCloudServiceStatus() {
        return cloudServiceStatus;
    }

    public void setCloudServiceStatus(int cloudServiceStatus) {
        this.cloudServiceStatus = cloudServiceStatus;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getBelongSerial() {
        return belongSerial;
    }

    /**
     * Stores null when the argument is either Java null or the four-character string "null"; any
     * other value is stored as given. Example: after setBelongSerial("null"), getBelongSerial()
     * returns null, while after setBelongSerial("") it returns "".
     */
    public void setBelongSerial(String belongSerial) {
        if (null != belongSerial && !belongSerial.equals("null")) {
            this.belongSerial = belongSerial;
        } else {
            this.belongSerial = null;
        }
    }

    public int getBelongNo() {
        return belongNo;
    }

    public void setBelongNo(int belongNo) {
        this.belongNo = belongNo;
    }

    public int getBelongAdded() {
        return belongAdded;
    }

    public void setBelongAdded(int belongAdded) {
        this.belongAdded = belongAdded;
    }

    public int getIsEncrypt() {
        return isEncrypt;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBelongState() {
        return belongState;
    }

    public void setBelongState(int belongState) {
        this.belongState = belongState;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getRelatedDeviceCount() {
        return relatedDeviceCount;
    }

    public void setRelatedDeviceCount(int relatedDeviceCount) {
        this.relatedDeviceCount = relatedDeviceCount;
    }

    public int getPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }

    /**
     * This is the value convToDeviceInfo passes to DeviceInfoEx.setStatus.
     */
    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getUnnormalStatus() {
        return unnormalStatus;
    }

    public void setUnnormalStatus(int unnormalStatus) {
        this.unnormalStatus = unnormalStatus;
    }

    public int getAlarmSoundMode() {
        return alarmSoundMode;
    }

    public void setAlarmSoundMode(int alarmSoundMode) {
        this.alarmSoundMode = alarmSoundMode;
    }

    public int getOfflineNotify() {
        return offlineNotify;
    }

    public void setOfflineNotify(int offlineNotify) {
        this.offlineNotify = offlineNotify;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getVtmIp() {
        return vtmIp;
    }

    public void setVtmIp(String vtmIp) {
        this.vtmIp = vtmIp;
    }

    public String getVtmDomain() {
        return vtmDomain;
    }

    public void setVtmDomain(String vtmDomain) {
        this.vtmDomain = vtmDomain;
    }

    public int getVtmPort() {
        return vtmPort;
    }

    public void setVtmPort(int vtmPort) {
        this.vtmPort = vtmPort;
    }

    public String getTtsIp() {
        return ttsIp;
    }

    public void setTtsIp(String ttsIp) {
        this.ttsIp = ttsIp;
    }

    public int getTtsPort() {
        return ttsPort;
    }

    public void setTtsPort(int ttsPort) {
        this.ttsPort = ttsPort;
    }

    public String getUserDeviceCreateTime() {
        return userDeviceCreateTime;
    }

    public void setUserDeviceCreateTime(String userDeviceCreateTime) {
        this.userDeviceCreateTime = userDeviceCreateTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public int getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    public String getWeixinQrcode() {
        return weixinQrcode;
    }

    public void setWeixinQrcode(String weixinQrcode) {
        this.weixinQrcode = weixinQrcode;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public DeviceWifiInfo getWifiInfoDto() {
        return wifiInfoDto;
    }

    public void setWifiInfoDto(DeviceWifiInfo wifiInfoDto) {
        this.wifiInfoDto = wifiInfoDto;
    }

    /**
     * Copied to the model under the name streamStopTime.
     */
    public int getStreamStopTimeMs() {
        return streamStopTimeMs;
    }

    public void setStreamStopTimeMs(int streamStopTimeMs) {
        this.streamStopTimeMs = streamStopTimeMs;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by later
     * convToDeviceInfo calls.
     */
    public List<DeviceSwitchInfo> getSwitches() {
        return switches;
    }

    /**
     * Keeps the given reference. A null list is allowed and makes convToDeviceInfo skip the switch
     * loop entirely.
     */
    public void setSwitches(List<DeviceSwitchInfo> switches) {
        this.switches = switches;
    }

    public String getDevicePreUrl() {
        return devicePreUrl;
    }

    public void setDevicePreUrl(String devicePreUrl) {
        this.devicePreUrl = devicePreUrl;
    }

    public int getCloudExpireDay() {
        return cloudExpireDay;
    }

    public void setCloudExpireDay(int cloudExpireDay) {
        this.cloudExpireDay = cloudExpireDay;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public DeviceExtStatus getDeviceExtStatus() {
        return deviceExtStatus;
    }

    public void setDeviceExtStatus(DeviceExtStatus deviceExtStatus) {
        this.deviceExtStatus = deviceExtStatus;
    }

    public String getEzDeviceCapability() {
        return ezDeviceCapability;
    }

    public void setEzDeviceCapability(String ezDeviceCapability) {
        this.ezDeviceCapability = ezDeviceCapability;
    }

    /**
     * Creates a new DeviceInfoEx on every call; objects assigned by reference (wifi info, defence
     * plan, hiddns info, ext status) are the only ones it shares with this bean. The steps run in
     * a fixed order: plain field copies, then switch flags that may overwrite alarmStatus and
     * lightStatus, then time and channel settings, then a password lookup that depends on the
     * serial copied earlier.
     */
    public DeviceInfoEx convToDeviceInfo() {
        DeviceInfoEx deviceInfoEx = new DeviceInfoEx();
        // pyronix devices only carry serial, name and type
        if("pyronix".equals(type)) {
            deviceInfoEx.setDeviceSerial(deviceSerialNo);
            deviceInfoEx.setDeviceName(name);
            // The literal stored here equals the type just matched. Every other model field stays
            // as the DeviceInfoEx constructor leaves it, and no password lookup runs.
            deviceInfoEx.type = "pyronix";
            return deviceInfoEx;
        }
        // From here on the code handles every type other than pyronix, including a null type.
        deviceInfoEx.setAlarmSoundMode(getAlarmSoundMode());
        deviceInfoEx.setBelongNo(getBelongNo());
        deviceInfoEx.setBelongSerial(getBelongSerial());
        deviceInfoEx.setBelongState(getBelongState());
        deviceInfoEx.setCasIp(getCasIp());
        deviceInfoEx.setCasPort(getCasPort());
        deviceInfoEx.setCloudServiceStatus(getCloudServiceStatus());
        deviceInfoEx.setCmdPort(getCmdPort());
        deviceInfoEx.setDefence(getDefence());
        deviceInfoEx.setDeviceSerial(getDeviceSerialNo());
        deviceInfoEx.setDeviceIp(getDeviceIP());
        deviceInfoEx.setDeviceName(getName());
        deviceInfoEx.setDevicePort(getDevicePort());
        deviceInfoEx.setDiskNum(getDiskNum());
        deviceInfoEx.setDiskStatus(getDiskStatus());
        deviceInfoEx.setEncryptPwd(getEncryptPwd());
        deviceInfoEx.setFullModel(getFullModel());
        deviceInfoEx.setFullSerial(getFullSerial());
        deviceInfoEx.setHttpPort(getHttpPort());
        deviceInfoEx.setIsEncrypt(getIsEncrypt());
        deviceInfoEx.setLocalCmdPort(getLocalCmdPort());
        deviceInfoEx.setLocalIp(getLocalIp());
        deviceInfoEx.setLocalDevicePort(getLocalDevicePort());
        deviceInfoEx.setLocalStreamPort(getLocalStreamPort());
        deviceInfoEx.setLocalHttpPort(getLocalHttpPort());
        deviceInfoEx.setModel(getModel());
        deviceInfoEx.setIsNeedUpgrade(getIsNeedUpgrade());
        deviceInfoEx.setNetType(getNetType());
        deviceInfoEx.setOfflineNotify(getOfflineNotify());
        // The converted status is taken from deviceStatus, not from the status field.
        deviceInfoEx.setStatus(getDeviceStatus());
        deviceInfoEx.setDevicePicUrl(getDevicePicUrl());
        deviceInfoEx.setReleaseVersion(getReleaseVersion());
        deviceInfoEx.setPrivateStatus(getPrivateStatus());
        deviceInfoEx.setStreamPort(getStreamPort());
        deviceInfoEx.setSupportExt(getSupportExt());
        deviceInfoEx.setSupportExtShort(getSupportExtShort());
        deviceInfoEx.setUnnormalStatus(getUnnormalStatus());
        // Upgrade status is copied only when the new model's canSetUpgradeStatus returns true;
        // otherwise this bean's value is dropped.
        if(deviceInfoEx.canSetUpgradeStatus()) {
            deviceInfoEx.setUpgradeStatus(getUpgradeStatus());
        }
        deviceInfoEx.setUpnp(getUpnp());
        deviceInfoEx.setVersion(getVersion());
        deviceInfoEx.vtmIp = getVtmIp();
        deviceInfoEx.vtmDomain = getVtmDomain();
        deviceInfoEx.vtmPort = getVtmPort();
        deviceInfoEx.ttsIp = getTtsIp();
        deviceInfoEx.ttsPort = getTtsPort();
        deviceInfoEx.userDeviceCreateTime = getUserDeviceCreateTime();
        deviceInfoEx.type = getType();
        deviceInfoEx.cloudType = getCloudType();
        // These copies take the field values, which may still be -1. They must stay before the
        // switch loop: if moved after it, they would overwrite the flags the loop sets.
        deviceInfoEx.alarmStatus = getAlarmStatus();
        deviceInfoEx.lightStatus = getLightStatus();
        deviceInfoEx.wifiInfo = getWifiInfoDto();
        deviceInfoEx.streamStopTime = getStreamStopTimeMs();
        // each switch sets a 0/1 flag chosen by its type
        if (null != this.getSwitches()) {
            List<DeviceSwitchInfo> switchInfos = this.getSwitches();

            for(int i = 0; i < switchInfos.size(); ++i) {
                DeviceSwitchInfo deviceSwitchInfo = switchInfos.get(i);
                // The outer level handles types 1 to 3; any other type drops into the nested
                // switch below.
                switch (deviceSwitchInfo.getType()) {
                    case 1:
                        // Example: a switch with type 1 and enable true sets alarmStatus to 1,
                        // even if the field copied just above was -1.
                        deviceInfoEx.alarmStatus = deviceSwitchInfo.isEnable() ? 1:0;
                        break;
                    case 2:
                        deviceInfoEx.switchType2Status = deviceSwitchInfo.isEnable() ? 1:0;
                        break;
                    case 3:
                        deviceInfoEx.lightStatus = deviceSwitchInfo.isEnable() ? 1:0;
                        break;
                    default:
                        // Second level: types 6 to 13 each set the switchTypeNStatus field with
                        // the same number. Types 4 and 5 fall to the third level and match nothing
                        // there.
                        switch (deviceSwitchInfo.getType()) {
                            case 6:
                                deviceInfoEx.switchType6Status = deviceSwitchInfo.isEnable() ? 1:0;
                                break;
                            case 7:
                                deviceInfoEx.switchType7Status = deviceSwitchInfo.isEnable() ? 1:0;
                                break;
                            case 8:
                                deviceInfoEx.switchType8Status = deviceSwitchInfo.isEnable() ? 1:0;
                                break;
                            case 9:
                                deviceInfoEx.switchType9Status = deviceSwitchInfo.isEnable() ? 1:0;
                                break;
                            case 10:
                                deviceInfoEx.switchType10Status = deviceSwitchInfo.isEnable() ? 1:0;
                                break;
                            case 11:
                                deviceInfoEx.switchType11Status = deviceSwitchInfo.isEnable() ? 1:0;
                                break;
                            case 12:
                                deviceInfoEx.switchType12Status = deviceSwitchInfo.isEnable() ? 1:0;
                                break;
                            case 13:
                                deviceInfoEx.switchType13Status = deviceSwitchInfo.isEnable() ? 1:0;
                                break;
                            default:
                                // Third level: only types 21 and 22 set a flag. Type 22 then runs
                                // on into the empty default, which does nothing more. Any other
                                // type leaves the model unchanged.
                                switch (deviceSwitchInfo.getType()) {
                                    case 21:
                                        deviceInfoEx.switchType21Status = deviceSwitchInfo.isEnable() ? 1:0;
                                        break;
                                    case 22:
                                        deviceInfoEx.switchType22Status = deviceSwitchInfo.isEnable() ? 1:0;
                                    default:
                                        break;
                                }
                        }
                }
            }
        }

        // None of the switch types touch these settings. daylightSaving holds the value tagged
        // daylightSavingTime.
        deviceInfoEx.timeZone = getTimeZone();
        deviceInfoEx.daylightSaving = getDaylightSaving();
        deviceInfoEx.timeFormat = getTimeFormat();
        deviceInfoEx.language = getLanguage();
        deviceInfoEx.defencePlanInfo = defencePlan;
        // Keeps the larger count. Examples: supportChannelNum 4 and supportChannelNums 8 give 8;
        // 16 and 8 give 16; equal values give that value.
        int supportChannelNum = supportChannelNums < this.supportChannelNum ? this.supportChannelNum : supportChannelNums;
        deviceInfoEx.supportChannelNum = supportChannelNum;
        deviceInfoEx.tzCode = tzCode;
        deviceInfoEx.batteryStatus = batteryStatus;
        deviceInfoEx.devicePreUrl = devicePreUrl;
        deviceInfoEx.cloudExpireDay = cloudExpireDay;
        deviceInfoEx.userCount = getUserCount();

        // A saved user is required. If AreaRequestParams.getSavedUser() returns null, the
        // getUsername call on the next line throws NullPointerException and no model is returned.
        LocalInfo localInfo = LocalInfo.getInstance();
        UserInfo userInfo = AreaRequestParams.getSavedUser();
        // The password comes from the local password store, the serial read back from the model,
        // the saved user's name and the model's support_modify_pwd capability. This line must
        // therefore stay after setDeviceSerial.
        deviceInfoEx.setPassword(DevPwdUtil.getDevicePassword(localInfo.passwordStore, deviceInfoEx.getDeviceSerial(), userInfo.getUsername(), deviceInfoEx.getCapability("support_modify_pwd")));
        deviceInfoEx.hiddnsInfo = hiddnsDeviceInfo;
        // owner is placed on the model as shareOwner, next to the shareId assignment.
        deviceInfoEx.shareOwner = owner;
        deviceInfoEx.shareId = shareId;
        deviceInfoEx.deviceExtStatus = deviceExtStatus;
        deviceInfoEx.setEzDeviceCapability(ezDeviceCapability);
        return deviceInfoEx;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Returns the field tagged daylightSavingTime; convToDeviceInfo copies it to the model's
     * daylightSaving.
     */
    public int getDaylightSaving() {
        return daylightSaving;
    }

    public void setDaylightSaving(int daylightSaving) {
        this.daylightSaving = daylightSaving;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Returns the same long that convToDeviceInfo reads directly into the model's shareId.
     */
    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }
}
