/*
 * Holds one device's record as a Realm model that Gson also fills from JSON. The record is keyed
 * by device serial: plain fields hold addresses, ports, states and flags, and nested objects hold
 * wifi, hiddns, defence plan, online plan and extended status. Apart from the Ignore-marked
 * members, public getters and setters go through the realmGet$/realmSet$ pair for their field, so
 * a subclass that overrides that pair is served through the same getters. Two parsed views,
 * DeviceSupport and EZDeviceCapability, are built lazily from stored strings and kept on the
 * instance. getDeviceInfoEx converts the record into a DeviceInfoEx and keeps it in a static map
 * shared by all instances until clearCache empties it.
 */
package com.videogo.pre.model.device;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.model.device.ability.DeviceLongSupport;
import com.videogo.pre.model.device.ability.DeviceSupport;
import com.videogo.pre.model.device.ability.EZDeviceCapability;
import com.videogo.pre.model.device.defence.DefencePlan;
import com.videogo.pre.model.device.defence.TimePlan;
import com.videogo.restful.bean.resp.TimePlanInfo;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import unnamed.RealmFieldAccessor;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm stores every field not marked Ignore. Implementing RealmFieldAccessor is why each stored
 * field has a matching realmGet$ and realmSet$ method further down.
 */
@RealmClass
public class DeviceInfo implements RealmModel, RealmFieldAccessor {


    /**
     * Fields have package access and no initialisers, so apart from order each starts at its Java
     * default (0, false or null) until Gson, Realm or a setter fills it.
     */
    int belongNo;
    String belongSerial;
    int belongState;
    String casIp;
    int casPort;
    int cloudExpireDay;
    int cloudServiceStatus;
    /**
     * Gson reads this from the JSON key deviceIP; each SerializedName field below likewise maps a
     * differently named JSON key onto its field.
     */
    @SerializedName("deviceIP")
    String deviceIp;
    String devicePicUrl;
    String devicePreUrl;
    /**
     * Primary key of the Realm row, read from the JSON key deviceSerialNo. getDeviceInfoEx also
     * uses it as the static cache key, so two records with the same serial share one cached
     * DeviceInfoEx.
     */
    @PrimaryKey
    @SerializedName("deviceSerialNo")
    String deviceSerial;
    int deviceStatus;
    int diskNum;
    String diskStatus;
    String fullModel;
    String fullSerial;
    @SerializedName("hiddnsDeviceInfo")
    DeviceHiddnsInfo hiddnsInfo;
    int httpPort;
    int lightStatus;
    String localIp;
    int localStreamPort;
    String name;
    int netType;
    int offlineNotify;
    /**
     * Read from the JSON key deviceInfoExt. Unlike the other nested objects, getDeviceInfoEx does
     * not carry it into the DeviceInfoEx.
     */
    @SerializedName("deviceInfoExt")
    DeviceOnlinePlan onlinePlan;
    String releaseVersion;
    /**
     * Read from the JSON key owner; getDeviceInfoEx copies it into DeviceInfoEx as shareOwner,
     * alongside shareId.
     */
    @SerializedName("owner")
    private String shareOwner;
    /**
     * A value above 0 is what marks the device as shared when getDeviceInfoEx builds its object; 0
     * or a negative value gives false.
     */
    private long shareId;
    int streamPort;
    int ttsPort;
    String type;
    int upnp;
    String userDeviceCreateTime;
    int vtmPort;
    /**
     * Read from the JSON key wifiInfoDto; getDeviceInfoEx copies only part of it.
     */
    @SerializedName("wifiInfoDto")
    DeviceWifiInfo wifiInfo;
    int batteryStatus;
    String supportExtShort;
    int localDevicePort;
    int localCmdPort;
    int localHttpPort;
    int supportChannelNum;
    int isEncrypt;
    int upgradeStatus;
    /**
     * Kept as a RealmList so Realm can store the child rows; getSwitches hands it out typed as a
     * plain List.
     */
    RealmList<DeviceSwitchStatus> switches;
    String vtmDomain;
    String vtmIp;
    String ttsIp;
    int devicePort;
    int cmdPort;
    /**
     * Filled from the JSON key streamStopTimeMs; getDeviceInfoEx casts it to int when copying it.
     */
    @SerializedName("streamStopTimeMs")
    long streamStopTime;
    /**
     * Raw capability string; getDeviceCapability parses it into an EZDeviceCapability on first use
     * and keeps the result.
     */
    String ezDeviceCapability;
    String version;
    String encryptPwd;
    /**
     * Raw support string that getDeviceSupport parses into a DeviceLongSupport on first use.
     */
    String supportExt;
    int defence;
    int privateStatus;
    int alarmStatus;
    String model;
    /**
     * Parsed form of supportExt. Ignore keeps it out of the Realm table, and Expose set to false
     * both ways stops a Gson that honours Expose from reading or writing it. It stays null until
     * getDeviceSupport builds it.
     */
    @Ignore
    @Expose(deserialize = false, serialize = false)
    DeviceSupport deviceSupport;

    int isNeedUpgrade;
    /**
     * Stored in Realm, but Expose false both ways keeps it out of JSON for a Gson that honours
     * Expose. Within this class only isDelete reads it.
     */
    @Expose(deserialize = false, serialize = false)
    boolean delete;

    /**
     * Nested extended status; getDeviceInfoEx copies it, with two renamed fields, only when it is
     * not null.
     */
    DeviceExtStatus deviceExtStatus;
    int alarmSoundMode;
    /**
     * Parsed form of ezDeviceCapability, held only in memory and built lazily by
     * getDeviceCapability.
     */
    @Ignore
    @Expose(deserialize = false, serialize = false)
    EZDeviceCapability deviceCapability;
    /**
     * Stored but kept out of JSON, like delete. The constructor sets it to -1, so an instance
     * never given a position reads -1 rather than 0.
     */
    @Expose(deserialize = false, serialize = false)
    int order;
    /**
     * Kept only in memory and out of JSON, and has no realmGet$ pair; its getter and setter below
     * use the field directly. getDeviceInfoEx copies its current reference into a newly cached
     * DeviceInfoEx.
     */
    @Ignore
    @Expose(deserialize = false, serialize = false)
    EZStreamDeviceInfo ezStreamDeviceInfo;

    /**
     * Static cache from device serial to the DeviceInfoEx built for it, shared by every DeviceInfo
     * instance. Only getDeviceInfoEx adds entries, and only clearCache removes them, emptying the
     * whole map at once.
     */
    private static Map<String, DeviceInfoEx> mDeviceInfoExMap = new HashMap<>();

    /**
     * Like the other plain accessors, this goes through realmGet$ rather than the field, so an
     * overriding subclass serves the value the same way.
     */
    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public void setDeviceSerial(String deviceSerial) {
        realmSet$deviceSerial(deviceSerial);
    }

    public String getFullSerial() {
        return realmGet$fullSerial();
    }

    public void setFullSerial(String fullSerial) {
        realmSet$fullSerial(fullSerial);
    }

    public String getModel() {
        return realmGet$model();
    }

    public void setModel(String model) {
        realmSet$model(model);
    }

    public String getFullModel() {
        return realmGet$fullModel();
    }

    public void setFullModel(String fullModel) {
        realmSet$fullModel(fullModel);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getReleaseVersion() {
        return realmGet$releaseVersion();
    }

    public void setReleaseVersion(String releaseVersion) {
        realmSet$releaseVersion(releaseVersion);
    }

    public String getDevicePicUrl() {
        return realmGet$devicePicUrl();
    }

    public void setDevicePicUrl(String devicePicUrl) {
        realmSet$devicePicUrl(devicePicUrl);
    }

    public String getDevicePreUrl() {
        return realmGet$devicePreUrl();
    }

    public void setDevicePreUrl(String devicePreUrl) {
        realmSet$devicePreUrl(devicePreUrl);
    }

    public String getLocalIp() {
        return realmGet$localIp();
    }

    public void setLocalIp(String localIp) {
        realmSet$localIp(localIp);
    }

    public int getLocalDevicePort() {
        return realmGet$localDevicePort();
    }

    public void setLocalDevicePort(int localDevicePort) {
        realmSet$localDevicePort(localDevicePort);
    }

    public int getLocalCmdPort() {
        return realmGet$localCmdPort();
    }

    public void setLocalCmdPort(int localCmdPort) {
        realmSet$localCmdPort(localCmdPort);
    }

    public int getLocalHttpPort() {
        return realmGet$localHttpPort();
    }

    public void setLocalHttpPort(int localHttpPort) {
        realmSet$localHttpPort(localHttpPort);
    }

    public int getLocalStreamPort() {
        return realmGet$localStreamPort();
    }

    public void setLocalStreamPort(int localStreamPort) {
        realmSet$localStreamPort(localStreamPort);
    }

    public String getDeviceIp() {
        return realmGet$deviceIp();
    }

    public void setDeviceIp(String deviceIp) {
        realmSet$deviceIp(deviceIp);
    }

    public int getDevicePort() {
        return realmGet$devicePort();
    }

    public void setDevicePort(int devicePort) {
        realmSet$devicePort(devicePort);
    }

    public int getCmdPort() {
        return realmGet$cmdPort();
    }

    public void setCmdPort(int cmdPort) {
        realmSet$cmdPort(cmdPort);
    }

    public int getHttpPort() {
        return realmGet$httpPort();
    }

    public void setHttpPort(int httpPort) {
        realmSet$httpPort(httpPort);
    }

    public int getStreamPort() {
        return realmGet$streamPort();
    }

    public void setStreamPort(int streamPort) {
        realmSet$streamPort(streamPort);
    }

    public String getCasIp() {
        return realmGet$casIp();
    }

    public void setCasIp(String casIp) {
        realmSet$casIp(casIp);
    }

    public int getCasPort() {
        return realmGet$casPort();
    }

    public void setCasPort(int casPort) {
        realmSet$casPort(casPort);
    }

    public String getVtmIp() {
        return realmGet$vtmIp();
    }

    public void setVtmIp(String vtmIp) {
        realmSet$vtmIp(vtmIp);
    }

    public String getVtmDomain() {
        return realmGet$vtmDomain();
    }

    public void setVtmDomain(String vtmDomain) {
        realmSet$vtmDomain(vtmDomain);
    }

    public int getVtmPort() {
        return realmGet$vtmPort();
    }

    public void setVtmPort(int vtmPort) {
        realmSet$vtmPort(vtmPort);
    }

    public String getTtsIp() {
        return realmGet$ttsIp();
    }

    public void setTtsIp(String ttsIp) {
        realmSet$ttsIp(ttsIp);
    }

    public int getTtsPort() {
        return realmGet$ttsPort();
    }

    public void setTtsPort(int ttsPort) {
        realmSet$ttsPort(ttsPort);
    }

    public int getNetType() {
        return realmGet$netType();
    }

    public void setNetType(int netType) {
        realmSet$netType(netType);
    }

    public int getUpnp() {
        return realmGet$upnp();
    }

    public void setUpnp(int upnp) {
        realmSet$upnp(upnp);
    }

    public int getPrivateStatus() {
        return realmGet$privateStatus();
    }

    public void setPrivateStatus(int privateStatus) {
        realmSet$privateStatus(privateStatus);
    }

    public int getDeviceStatus() {
        return realmGet$deviceStatus();
    }

    public void setDeviceStatus(int deviceStatus) {
        realmSet$deviceStatus(deviceStatus);
    }

    public int getDefence() {
        return realmGet$defence();
    }

    public void setDefence(int defence) {
        realmSet$defence(defence);
    }

    public String getVersion() {
        return realmGet$version();
    }

    public void setVersion(String version) {
        realmSet$version(version);
    }

    public int getCloudServiceStatus() {
        return realmGet$cloudServiceStatus();
    }

    public void setCloudServiceStatus(int cloudServiceStatus) {
        realmSet$cloudServiceStatus(cloudServiceStatus);
    }

    public int getDiskNum() {
        return realmGet$diskNum();
    }

    public void setDiskNum(int diskNum) {
        realmSet$diskNum(diskNum);
    }

    public String getDiskStatus() {
        return realmGet$diskStatus();
    }

    public void setDiskStatus(String diskStatus) {
        realmSet$diskStatus(diskStatus);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getIsEncrypt() {
        return realmGet$isEncrypt();
    }

    public void setIsEncrypt(int isEncrypt) {
        realmSet$isEncrypt(isEncrypt);
    }

    public String getEncryptPwd() {
        return realmGet$encryptPwd();
    }

    public void setEncryptPwd(String encryptPwd) {
        realmSet$encryptPwd(encryptPwd);
    }

    public int getIsNeedUpgrade() {
        return realmGet$isNeedUpgrade();
    }

    public void setIsNeedUpgrade(int isNeedUpgrade) {
        realmSet$isNeedUpgrade(isNeedUpgrade);
    }

    public int getUpgradeStatus() {
        return realmGet$upgradeStatus();
    }

    public void setUpgradeStatus(int upgradeStatus) {
        realmSet$upgradeStatus(upgradeStatus);
    }

    public String getSupportExt() {
        return realmGet$supportExt();
    }

    public void setSupportExt(String supportExt) {
        realmSet$supportExt(supportExt);
    }

    public String getSupportExtShort() {
        return realmGet$supportExtShort();
    }

    public void setSupportExtShort(String supportExtShort) {
        realmSet$supportExtShort(supportExtShort);
    }

    public int getSupportChannelNum() {
        return realmGet$supportChannelNum();
    }

    public void setSupportChannelNum(int supportChannelNum) {
        realmSet$supportChannelNum(supportChannelNum);
    }

    public int getAlarmSoundMode() {
        return realmGet$alarmSoundMode();
    }

    public void setAlarmSoundMode(int alarmSoundMode) {
        realmSet$alarmSoundMode(alarmSoundMode);
    }

    public int getOfflineNotify() {
        return realmGet$offlineNotify();
    }

    public void setOfflineNotify(int offlineNotify) {
        realmSet$offlineNotify(offlineNotify);
    }

    public String getBelongSerial() {
        return realmGet$belongSerial();
    }

    public void setBelongSerial(String belongSerial) {
        realmSet$belongSerial(belongSerial);
    }

    public int getBelongNo() {
        return realmGet$belongNo();
    }

    public void setBelongNo(int belongNo) {
        realmSet$belongNo(belongNo);
    }

    public int getBelongState() {
        return realmGet$belongState();
    }

    public void setBelongState(int belongState) {
        realmSet$belongState(belongState);
    }

    public String getUserDeviceCreateTime() {
        return realmGet$userDeviceCreateTime();
    }

    public void setUserDeviceCreateTime(String userDeviceCreateTime) {
        realmSet$userDeviceCreateTime(userDeviceCreateTime);
    }

    public int getAlarmStatus() {
        return realmGet$alarmStatus();
    }

    public void setAlarmStatus(int alarmStatus) {
        realmSet$alarmStatus(alarmStatus);
    }

    public int getLightStatus() {
        return realmGet$lightStatus();
    }

    public void setLightStatus(int lightStatus) {
        realmSet$lightStatus(lightStatus);
    }

    public int getBatteryStatus() {
        return realmGet$batteryStatus();
    }

    public void setBatteryStatus(int batteryStatus) {
        realmSet$batteryStatus(batteryStatus);
    }

    public long getStreamStopTime() {
        return realmGet$streamStopTime();
    }

    public void setStreamStopTime(long streamStopTime) {
        realmSet$streamStopTime(streamStopTime);
    }

    public int getCloudExpireDay() {
        return realmGet$cloudExpireDay();
    }

    public void setCloudExpireDay(int cloudExpireDay) {
        realmSet$cloudExpireDay(cloudExpireDay);
    }

    public String getEzDeviceCapability() {
        return realmGet$ezDeviceCapability();
    }

    public void setEzDeviceCapability(String ezDeviceCapability) {
        realmSet$ezDeviceCapability(ezDeviceCapability);
    }

    public String getShareOwner() {
        return realmGet$shareOwner();
    }

    public void setShareOwner(String shareOwner) {
        realmSet$shareOwner(shareOwner);
    }

    public long getShareId() {
        return realmGet$shareId();
    }

    public void setShareId(long shareId) {
        realmSet$shareId(shareId);
    }

    public DeviceHiddnsInfo getHiddnsInfo() {
        return realmGet$hiddnsInfo();
    }

    public void setHiddnsInfo(DeviceHiddnsInfo hiddnsInfo) {
        realmSet$hiddnsInfo(hiddnsInfo);
    }

    /**
     * Reads the defencePlan field, which is declared further down next to the constructor.
     */
    public DefencePlan getDefencePlan() {
        return realmGet$defencePlan();
    }

    public void setDefencePlan(DefencePlan defencePlan) {
        realmSet$defencePlan(defencePlan);
    }

    public DeviceWifiInfo getWifiInfo() {
        return realmGet$wifiInfo();
    }

    public void setWifiInfo(DeviceWifiInfo wifiInfo) {
        realmSet$wifiInfo(wifiInfo);
    }

    /**
     * Returns the stored RealmList typed as List. It is the same list object, so changes made
     * through it act on this record's list.
     */
    public List<DeviceSwitchStatus> getSwitches() {
        return realmGet$switches();
    }

    /**
     * Takes a RealmList rather than any List because both the field and realmSet$switches hold a
     * RealmList.
     */
    public void setSwitches(RealmList<DeviceSwitchStatus> switches) {
        realmSet$switches(switches);
    }

    public DeviceOnlinePlan getOnlinePlan() {
        return realmGet$onlinePlan();
    }

    public void setOnlinePlan(DeviceOnlinePlan onlinePlan) {
        realmSet$onlinePlan(onlinePlan);
    }

    public DeviceExtStatus getDeviceExtStatus() {
        return realmGet$deviceExtStatus();
    }

    public void setDeviceExtStatus(DeviceExtStatus deviceExtStatus) {
        realmSet$deviceExtStatus(deviceExtStatus);
    }

    /**
     * Reads the field directly because ezStreamDeviceInfo is Ignore-marked and has no realmGet$
     * pair.
     */
    public EZStreamDeviceInfo getEzStreamDeviceInfo() {
        return ezStreamDeviceInfo;
    }

    public void setEzStreamDeviceInfo(EZStreamDeviceInfo ezStreamDeviceInfo) {
        this.ezStreamDeviceInfo = ezStreamDeviceInfo;
    }

    /**
     * Reads the delete flag, which Realm stores but Expose keeps out of JSON.
     */
    public boolean isDelete() {
        return realmGet$delete();
    }

    public void setDelete(boolean delete) {
        realmSet$delete(delete);
    }

    public int getOrder() {
        return realmGet$order();
    }

    public void setOrder(int order) {
        realmSet$order(order);
    }

    /**
     * Declared apart from the other fields and has no annotations. getDeviceInfoEx converts it,
     * week by week, into a DefencePlanInfo when it is not null.
     */
    DefencePlan defencePlan;

    /**
     * The order of steps matters: a Realm proxy subclass gets its object context injected first,
     * so the realmSet$order call that follows already runs against that context. A plain instance
     * skips the injection and simply gets order -1.
     */
    public DeviceInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
        realmSet$order(-1);
    }

    /**
     * Builds a DeviceLongSupport from supportExt on the first call and returns that same object
     * afterwards, passing a null supportExt through unchanged. Changing supportExt later does not
     * rebuild it on an instance that already has one.
     */
    public DeviceSupport getDeviceSupport() {
        if (deviceSupport == null) {
            deviceSupport = new DeviceLongSupport(realmGet$supportExt());
        }
        return deviceSupport;
    }

    /**
     * Same lazy pattern for the capability string: the first call parses ezDeviceCapability, later
     * calls return the stored object, and a later setEzDeviceCapability does not change what this
     * instance already holds.
     */
    public EZDeviceCapability getDeviceCapability() {
        if (deviceCapability == null) {
            deviceCapability = new EZDeviceCapability(realmGet$ezDeviceCapability());
        }
        return deviceCapability;
    }

    /**
     * 判断是否支持P2P属于版本3
     */
    public int getP2PVersion() {
        // Either flag equal to 1 is enough. With V3 = 0 and V3Sec = 1 the result is 3; with both
        // at 0, or at any value other than 1 such as 2, it is 2. Both checks call
        // getDeviceCapability, which parses only once.
        if (getDeviceCapability().getV3() == 1 ||
                getDeviceCapability().getV3Sec() == 1) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Returns null for a null or empty serial, because the serial is the cache key. Otherwise it
     * returns the cached DeviceInfoEx for that serial, building and caching one on the first call.
     * The lock is this instance, not the static map.
     */
    public synchronized DeviceInfoEx getDeviceInfoEx() {
        if (TextUtils.isEmpty(realmGet$deviceSerial())) {
            return null;
        }
        // A hit returns the object built earlier, possibly from another DeviceInfo with the same
        // serial. Field changes made since then do not show in it until clearCache is called.
        DeviceInfoEx infoEx = mDeviceInfoExMap.get(realmGet$deviceSerial());
        if (infoEx == null) {
            // Scalar fields are copied one by one, some through DeviceInfoEx setters and some
            // straight into its public fields. deviceStatus goes to setStatus and name to
            // setDeviceName.
            infoEx = new DeviceInfoEx();
            infoEx.setDeviceSerial(realmGet$deviceSerial());
            infoEx.setFullSerial(realmGet$fullSerial());
            infoEx.setModel(realmGet$model());
            infoEx.setFullModel(realmGet$fullModel());
            infoEx.type = realmGet$type();
            infoEx.setReleaseVersion(realmGet$releaseVersion());
            infoEx.setDevicePicUrl(realmGet$devicePicUrl());
            infoEx.devicePreUrl = realmGet$devicePreUrl();
            infoEx.setLocalIp(realmGet$localIp());
            infoEx.setLocalDevicePort(realmGet$localDevicePort());
            infoEx.setLocalCmdPort(realmGet$localCmdPort());
            infoEx.setLocalHttpPort(realmGet$localHttpPort());
            infoEx.setLocalStreamPort(realmGet$localStreamPort());
            infoEx.setDeviceIp(realmGet$deviceIp());
            infoEx.setDevicePort(realmGet$devicePort());
            infoEx.setCmdPort(realmGet$cmdPort());
            infoEx.setHttpPort(realmGet$httpPort());
            infoEx.setStreamPort(realmGet$streamPort());
            infoEx.setCasIp(realmGet$casIp());
            infoEx.setCasPort(realmGet$casPort());
            infoEx.vtmIp = realmGet$vtmIp();
            infoEx.vtmDomain = realmGet$vtmDomain();
            infoEx.vtmPort = realmGet$vtmPort();
            infoEx.ttsIp = realmGet$ttsIp();
            infoEx.ttsPort = realmGet$ttsPort();
            infoEx.setNetType(realmGet$netType());
            infoEx.setUpnp(realmGet$upnp());
            infoEx.setPrivateStatus(realmGet$privateStatus());
            infoEx.setStatus(realmGet$deviceStatus());
            infoEx.setDefence(realmGet$defence());
            infoEx.setVersion(realmGet$version());
            infoEx.setCloudServiceStatus(realmGet$cloudServiceStatus());
            infoEx.setDiskNum(realmGet$diskNum());
            infoEx.setDiskStatus(realmGet$diskStatus());
            infoEx.setDeviceName(realmGet$name());
            infoEx.setIsEncrypt(realmGet$isEncrypt());
            infoEx.setEncryptPwd(realmGet$encryptPwd());
            infoEx.setIsNeedUpgrade(realmGet$isNeedUpgrade());
            infoEx.setUpgradeStatus(realmGet$upgradeStatus());
            infoEx.setSupportExt(realmGet$supportExt());
            infoEx.setSupportExtShort(realmGet$supportExtShort());
            infoEx.supportChannelNum = realmGet$supportChannelNum();
            infoEx.setAlarmSoundMode(realmGet$alarmSoundMode());
            infoEx.setOfflineNotify(realmGet$offlineNotify());
            infoEx.setBelongSerial(realmGet$belongSerial());
            infoEx.setBelongNo(realmGet$belongNo());
            infoEx.setBelongState(realmGet$belongState());
            infoEx.userDeviceCreateTime = realmGet$userDeviceCreateTime();
            infoEx.alarmStatus = realmGet$alarmStatus();
            infoEx.lightStatus = realmGet$lightStatus();
            infoEx.batteryStatus = realmGet$batteryStatus();
            infoEx.streamStopTime = (int) realmGet$streamStopTime();
            infoEx.cloudExpireDay = realmGet$cloudExpireDay();
            infoEx.setEzDeviceCapability(realmGet$ezDeviceCapability());
            infoEx.shareId = realmGet$shareId();
            infoEx.shareOwner = realmGet$shareOwner();
            // The shared flag is derived here rather than stored: shareId 0 gives false, and
            // shareId 57 gives true.
            infoEx.setShared(realmGet$shareId() > 0L);
            // The defence plan is rebuilt as restful DefencePlanInfo beans, taking enable, sub
            // serial and channel number from the stored plan. A null plan leaves defencePlanInfo
            // untouched on the new DeviceInfoEx.
            if (realmGet$defencePlan() != null) {
                com.videogo.restful.bean.resp.DefencePlanInfo defencePlanInfo = new com.videogo.restful.bean.resp.DefencePlanInfo();
                defencePlanInfo.setEnable(realmGet$defencePlan().getEnable());
                defencePlanInfo.setSubSerial(realmGet$defencePlan().getDeviceSerial());
                defencePlanInfo.setChannelNo(realmGet$defencePlan().getChannelNo());
                // A null week-plan list leaves weekPlans unset on the bean, while an empty list
                // yields an empty ArrayList, so the two cases stay apart.
                if (realmGet$defencePlan().getWeekPlans() != null) {
                    List<com.videogo.restful.bean.resp.WeekPlan> weekPlanInfos = new ArrayList<>();
                    // Week plans keep their stored order; each becomes a restful WeekPlan with its
                    // week day and, below, its time ranges.
                    for (com.videogo.pre.model.device.defence.WeekPlan weekPlan : realmGet$defencePlan().getWeekPlans()) {
                        com.videogo.restful.bean.resp.WeekPlan weekPlanInfo = new com.videogo.restful.bean.resp.WeekPlan();
                        weekPlanInfo.setWeekDay(weekPlan.getWeekDay());
                        // The same null rule applies one level down: a null time-plan list leaves
                        // that WeekPlan's time plan unset. Otherwise each TimePlan's begin and end
                        // times are copied into a TimePlanInfo.
                        if (weekPlan.getTimePlan() != null) {
                            List<TimePlanInfo> timePlanInfos = new ArrayList<>();
                            for (TimePlan timePlan : weekPlan.getTimePlan()) {
                                TimePlanInfo timePlanInfo = new TimePlanInfo();
                                timePlanInfo.setBeginTime(timePlan.getBeginTime());
                                timePlanInfo.setEndTime(timePlan.getEndTime());
                                timePlanInfos.add(timePlanInfo);
                            }
                            weekPlanInfo.setTimePlan(timePlanInfos);
                        }
                        weekPlanInfos.add(weekPlanInfo);
                    }
                    defencePlanInfo.setWeekPlans(weekPlanInfos);
                }
                infoEx.defencePlanInfo = defencePlanInfo;
            }
            // Only netType, signal and ssid are copied into the device-package DeviceWifiInfo; a
            // null wifiInfo leaves infoEx.wifiInfo as DeviceInfoEx initialises it.
            if (realmGet$wifiInfo() != null) {
                com.videogo.device.DeviceWifiInfo deviceWifiInfo = new com.videogo.device.DeviceWifiInfo();
                deviceWifiInfo.netType = realmGet$wifiInfo().realmGet$netType();
                deviceWifiInfo.signal = realmGet$wifiInfo().realmGet$signal();
                deviceWifiInfo.ssid = realmGet$wifiInfo().realmGet$ssid();
                infoEx.wifiInfo = deviceWifiInfo;
            }
            // Unlike the other nested objects, the switch list is passed on as this record holds
            // it, with no conversion.
            infoEx.setSwitches(realmGet$switches());
            // All eight hiddns values are copied field by field into HiddnsDeviceInfo: domain, the
            // command and HTTP ports in their plain, local and mapping forms, and the upnp mapping
            // mode.
            if (realmGet$hiddnsInfo() != null) {
                com.videogo.device.HiddnsDeviceInfo hiddnsDeviceInfo = new com.videogo.device.HiddnsDeviceInfo();
                hiddnsDeviceInfo.domain = realmGet$hiddnsInfo().realmGet$domain();
                hiddnsDeviceInfo.hiddnsCmdPort = realmGet$hiddnsInfo().realmGet$hiddnsCmdPort();
                hiddnsDeviceInfo.hiddnsHttpPort = realmGet$hiddnsInfo().realmGet$hiddnsHttpPort();
                hiddnsDeviceInfo.localHiddnsCmdPort = realmGet$hiddnsInfo().realmGet$localHiddnsCmdPort();
                hiddnsDeviceInfo.localHiddnsHttpPort = realmGet$hiddnsInfo().realmGet$localHiddnsHttpPort();
                hiddnsDeviceInfo.mappingHiddnsCmdPort = realmGet$hiddnsInfo().realmGet$mappingHiddnsCmdPort();
                hiddnsDeviceInfo.mappingHiddnsHttpPort = realmGet$hiddnsInfo().realmGet$mappingHiddnsHttpPort();
                hiddnsDeviceInfo.upnpMappingMode = realmGet$hiddnsInfo().realmGet$upnpMappingMode();
                infoEx.hiddnsInfo = hiddnsDeviceInfo;
            }
            // Extended status is copied field by field, and two names change on the way:
            // callingenable becomes callingEnable, and opentime becomes openDuration.
            if (realmGet$deviceExtStatus() != null) {
                com.videogo.device.DeviceExtStatus deviceExtStatus = new com.videogo.device.DeviceExtStatus();
                deviceExtStatus.batteryWorkStatus = realmGet$deviceExtStatus().realmGet$batteryWorkStatus();
                deviceExtStatus.callingEnable = realmGet$deviceExtStatus().realmGet$callingenable();
                deviceExtStatus.doorDskLoadStatus = realmGet$deviceExtStatus().realmGet$doorDskLoadStatus();
                deviceExtStatus.doorStatus = realmGet$deviceExtStatus().realmGet$doorStatus();
                deviceExtStatus.funcKeyEnable = realmGet$deviceExtStatus().realmGet$funcKeyEnable();
                deviceExtStatus.lockNum = realmGet$deviceExtStatus().realmGet$lockNum();
                deviceExtStatus.openDuration = realmGet$deviceExtStatus().realmGet$opentime();
                deviceExtStatus.passwd = realmGet$deviceExtStatus().realmGet$passwd();
                deviceExtStatus.warnToneDelayTime = realmGet$deviceExtStatus().realmGet$warnToneDelayTime();
                infoEx.deviceExtStatus = deviceExtStatus;
            }
            // Captures the current ezStreamDeviceInfo reference; setting a different one later
            // does not change what this cached object holds.
            infoEx.ezStreamDeviceInfo = ezStreamDeviceInfo;
            // The object is cached only after every field is filled, under the same serial checked
            // at the top of the method.
            mDeviceInfoExMap.put(realmGet$deviceSerial(), infoEx);
        }
        return infoEx;
    }

    /**
     * Empties the cache for every serial at once, so the next getDeviceInfoEx on any record
     * rebuilds from current field values. This class has no way to remove a single serial.
     */
    public static void clearCache() {
        mDeviceInfoExMap.clear();
    }

    /**
     * From here on, each stored field has one realmGet$ that returns it and one realmSet$ that
     * assigns it, with no checks or conversion. The public accessors and getDeviceInfoEx reach the
     * fields through these.
     */
    @Override
    public int realmGet$alarmSoundMode() {
        return alarmSoundMode;
    }

    @Override
    public int realmGet$alarmStatus() {
        return alarmStatus;
    }

    @Override
    public int realmGet$batteryStatus() {
        return batteryStatus;
    }

    @Override
    public int realmGet$belongNo() {
        return belongNo;
    }

    @Override
    public String realmGet$belongSerial() {
        return belongSerial;
    }

    @Override
    public int realmGet$belongState() {
        return belongState;
    }

    @Override
    public String realmGet$casIp() {
        return casIp;
    }

    @Override
    public int realmGet$casPort() {
        return casPort;
    }

    @Override
    public int realmGet$cloudExpireDay() {
        return cloudExpireDay;
    }

    @Override
    public int realmGet$cloudServiceStatus() {
        return cloudServiceStatus;
    }

    @Override
    public int realmGet$cmdPort() {
        return cmdPort;
    }

    @Override
    public int realmGet$defence() {
        return defence;
    }

    /**
     * Returns the defence plan that getDefencePlan exposes and getDeviceInfoEx walks; the value
     * may be null.
     */
    @Override
    public DefencePlan realmGet$defencePlan() {
        return defencePlan;
    }

    @Override
    public boolean realmGet$delete() {
        return delete;
    }

    @Override
    public DeviceExtStatus realmGet$deviceExtStatus() {
        return deviceExtStatus;
    }

    @Override
    public String realmGet$deviceIp() {
        return deviceIp;
    }

    @Override
    public String realmGet$devicePicUrl() {
        return devicePicUrl;
    }

    @Override
    public int realmGet$devicePort() {
        return devicePort;
    }

    @Override
    public String realmGet$devicePreUrl() {
        return devicePreUrl;
    }

    /**
     * Backs both the Realm primary key and the cache key used by getDeviceInfoEx and its
     * null-or-empty check.
     */
    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public int realmGet$deviceStatus() {
        return deviceStatus;
    }

    @Override
    public int realmGet$diskNum() {
        return diskNum;
    }

    @Override
    public String realmGet$diskStatus() {
        return diskStatus;
    }

    @Override
    public String realmGet$encryptPwd() {
        return encryptPwd;
    }

    @Override
    public String realmGet$ezDeviceCapability() {
        return ezDeviceCapability;
    }

    @Override
    public String realmGet$fullModel() {
        return fullModel;
    }

    @Override
    public String realmGet$fullSerial() {
        return fullSerial;
    }

    @Override
    public DeviceHiddnsInfo realmGet$hiddnsInfo() {
        return hiddnsInfo;
    }

    @Override
    public int realmGet$httpPort() {
        return httpPort;
    }

    @Override
    public int realmGet$isEncrypt() {
        return isEncrypt;
    }

    @Override
    public int realmGet$isNeedUpgrade() {
        return isNeedUpgrade;
    }

    @Override
    public int realmGet$lightStatus() {
        return lightStatus;
    }

    @Override
    public int realmGet$localCmdPort() {
        return localCmdPort;
    }

    @Override
    public int realmGet$localDevicePort() {
        return localDevicePort;
    }

    @Override
    public int realmGet$localHttpPort() {
        return localHttpPort;
    }

    @Override
    public String realmGet$localIp() {
        return localIp;
    }

    @Override
    public int realmGet$localStreamPort() {
        return localStreamPort;
    }

    @Override
    public String realmGet$model() {
        return model;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$netType() {
        return netType;
    }

    @Override
    public int realmGet$offlineNotify() {
        return offlineNotify;
    }

    @Override
    public DeviceOnlinePlan realmGet$onlinePlan() {
        return onlinePlan;
    }

    /**
     * Reads -1 on a fresh instance because the constructor sets it, until a setter stores
     * something else.
     */
    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public int realmGet$privateStatus() {
        return privateStatus;
    }

    @Override
    public String realmGet$releaseVersion() {
        return releaseVersion;
    }

    /**
     * getDeviceInfoEx compares this against 0 to decide the shared flag.
     */
    @Override
    public long realmGet$shareId() {
        return shareId;
    }

    @Override
    public String realmGet$shareOwner() {
        return shareOwner;
    }

    @Override
    public int realmGet$streamPort() {
        return streamPort;
    }

    @Override
    public long realmGet$streamStopTime() {
        return streamStopTime;
    }

    @Override
    public int realmGet$supportChannelNum() {
        return supportChannelNum;
    }

    @Override
    public String realmGet$supportExt() {
        return supportExt;
    }

    @Override
    public String realmGet$supportExtShort() {
        return supportExtShort;
    }

    /**
     * Uses a raw RealmList, while getSwitches and setSwitches use the DeviceSwitchStatus element
     * type.
     */
    @Override
    public RealmList realmGet$switches() {
        return switches;
    }

    @Override
    public String realmGet$ttsIp() {
        return ttsIp;
    }

    @Override
    public int realmGet$ttsPort() {
        return ttsPort;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public int realmGet$upgradeStatus() {
        return upgradeStatus;
    }

    @Override
    public int realmGet$upnp() {
        return upnp;
    }

    @Override
    public String realmGet$userDeviceCreateTime() {
        return userDeviceCreateTime;
    }

    @Override
    public String realmGet$version() {
        return version;
    }

    @Override
    public String realmGet$vtmDomain() {
        return vtmDomain;
    }

    @Override
    public String realmGet$vtmIp() {
        return vtmIp;
    }

    @Override
    public int realmGet$vtmPort() {
        return vtmPort;
    }

    @Override
    public DeviceWifiInfo realmGet$wifiInfo() {
        return wifiInfo;
    }

    /**
     * Setters store any int as given, including 0 or negative values; nothing here validates
     * ranges.
     */
    @Override
    public void realmSet$alarmSoundMode(int alarmSoundMode) {
        this.alarmSoundMode = alarmSoundMode;
    }

    @Override
    public void realmSet$alarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    @Override
    public void realmSet$batteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    @Override
    public void realmSet$belongNo(int belongNo) {
        this.belongNo = belongNo;
    }

    @Override
    public void realmSet$belongSerial(String belongSerial) {
        this.belongSerial = belongSerial;
    }

    @Override
    public void realmSet$belongState(int belongState) {
        this.belongState = belongState;
    }

    @Override
    public void realmSet$casIp(String casIp) {
        this.casIp = casIp;
    }

    @Override
    public void realmSet$casPort(int casPort) {
        this.casPort = casPort;
    }

    @Override
    public void realmSet$cloudExpireDay(int cloudExpireDay) {
        this.cloudExpireDay = cloudExpireDay;
    }

    @Override
    public void realmSet$cloudServiceStatus(int cloudServiceStatus) {
        this.cloudServiceStatus = cloudServiceStatus;
    }

    @Override
    public void realmSet$cmdPort(int cmdPort) {
        this.cmdPort = cmdPort;
    }

    @Override
    public void realmSet$defence(int defence) {
        this.defence = defence;
    }

    @Override
    public void realmSet$defencePlan(DefencePlan defencePlan) {
        this.defencePlan = defencePlan;
    }

    @Override
    public void realmSet$delete(boolean delete) {
        this.delete = delete;
    }

    @Override
    public void realmSet$deviceExtStatus(DeviceExtStatus deviceExtStatus) {
        this.deviceExtStatus = deviceExtStatus;
    }

    @Override
    public void realmSet$deviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    @Override
    public void realmSet$devicePicUrl(String devicePicUrl) {
        this.devicePicUrl = devicePicUrl;
    }

    @Override
    public void realmSet$devicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    @Override
    public void realmSet$devicePreUrl(String devicePreUrl) {
        this.devicePreUrl = devicePreUrl;
    }

    /**
     * After the serial changes, getDeviceInfoEx looks up and caches under the new serial, while
     * any entry under the old serial stays in the map until clearCache.
     */
    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void realmSet$deviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    @Override
    public void realmSet$diskNum(int diskNum) {
        this.diskNum = diskNum;
    }

    @Override
    public void realmSet$diskStatus(String diskStatus) {
        this.diskStatus = diskStatus;
    }

    @Override
    public void realmSet$encryptPwd(String encryptPwd) {
        this.encryptPwd = encryptPwd;
    }

    /**
     * Does not clear deviceCapability, so a capability object already parsed keeps its old values.
     */
    @Override
    public void realmSet$ezDeviceCapability(String ezDeviceCapability) {
        this.ezDeviceCapability = ezDeviceCapability;
    }

    @Override
    public void realmSet$fullModel(String fullModel) {
        this.fullModel = fullModel;
    }

    @Override
    public void realmSet$fullSerial(String fullSerial) {
        this.fullSerial = fullSerial;
    }

    @Override
    public void realmSet$hiddnsInfo(DeviceHiddnsInfo hiddnsInfo) {
        this.hiddnsInfo = hiddnsInfo;
    }

    @Override
    public void realmSet$httpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    @Override
    public void realmSet$isEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    @Override
    public void realmSet$isNeedUpgrade(int isNeedUpgrade) {
        this.isNeedUpgrade = isNeedUpgrade;
    }

    @Override
    public void realmSet$lightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    @Override
    public void realmSet$localCmdPort(int localCmdPort) {
        this.localCmdPort = localCmdPort;
    }

    @Override
    public void realmSet$localDevicePort(int localDevicePort) {
        this.localDevicePort = localDevicePort;
    }

    @Override
    public void realmSet$localHttpPort(int localHttpPort) {
        this.localHttpPort = localHttpPort;
    }

    @Override
    public void realmSet$localIp(String localIp) {
        this.localIp = localIp;
    }

    @Override
    public void realmSet$localStreamPort(int localStreamPort) {
        this.localStreamPort = localStreamPort;
    }

    @Override
    public void realmSet$model(String model) {
        this.model = model;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$netType(int netType) {
        this.netType = netType;
    }

    @Override
    public void realmSet$offlineNotify(int offlineNotify) {
        this.offlineNotify = offlineNotify;
    }

    @Override
    public void realmSet$onlinePlan(DeviceOnlinePlan onlinePlan) {
        this.onlinePlan = onlinePlan;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public void realmSet$privateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }

    @Override
    public void realmSet$releaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    /**
     * Does not update the shared flag of a DeviceInfoEx already cached for this serial.
     */
    @Override
    public void realmSet$shareId(long shareId) {
        this.shareId = shareId;
    }

    @Override
    public void realmSet$shareOwner(String shareOwner) {
        this.shareOwner = shareOwner;
    }

    @Override
    public void realmSet$streamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    @Override
    public void realmSet$streamStopTime(long streamStopTime) {
        this.streamStopTime = streamStopTime;
    }

    @Override
    public void realmSet$supportChannelNum(int supportChannelNum) {
        this.supportChannelNum = supportChannelNum;
    }

    /**
     * Does not reset deviceSupport; getDeviceSupport rebuilds only while that field is null.
     */
    @Override
    public void realmSet$supportExt(String supportExt) {
        this.supportExt = supportExt;
    }

    @Override
    public void realmSet$supportExtShort(String supportExtShort) {
        this.supportExtShort = supportExtShort;
    }

    /**
     * Accepts a raw RealmList; setSwitches is the typed entry point for callers.
     */
    @Override
    public void realmSet$switches(RealmList switches) {
        this.switches = switches;
    }

    @Override
    public void realmSet$ttsIp(String ttsIp) {
        this.ttsIp = ttsIp;
    }

    @Override
    public void realmSet$ttsPort(int ttsPort) {
        this.ttsPort = ttsPort;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$upgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    @Override
    public void realmSet$upnp(int upnp) {
        this.upnp = upnp;
    }

    @Override
    public void realmSet$userDeviceCreateTime(String userDeviceCreateTime) {
        this.userDeviceCreateTime = userDeviceCreateTime;
    }

    @Override
    public void realmSet$version(String version) {
        this.version = version;
    }

    @Override
    public void realmSet$vtmDomain(String vtmDomain) {
        this.vtmDomain = vtmDomain;
    }

    @Override
    public void realmSet$vtmIp(String vtmIp) {
        this.vtmIp = vtmIp;
    }

    @Override
    public void realmSet$vtmPort(int vtmPort) {
        this.vtmPort = vtmPort;
    }

    /**
     * Null is accepted. getDeviceInfoEx reads netType, signal and ssid from the wifi object stored
     * here.
     */
    @Override
    public void realmSet$wifiInfo(DeviceWifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

}
