/*
 * Holds one channel of a device as a Realm-stored, Parceler-parcelable model, identified by a key
 * built from deviceSerial and channelNo. Every public getter and setter goes through the
 * realmGet$/realmSet$ accessors, and so do the parcel and DAO code. This means a subclass that
 * overrides those accessors sees every access. The constructor taking a serial and channel number,
 * setDeviceSerial and setChannelNo rebuild the key. setKey and the raw accessors assign fields as
 * given, so the key can fall out of step with serial and channel if set through them.
 */
package com.videogo.pre.model.camera;

import com.google.gson.annotations.SerializedName;
import com.videogo.pre.model.device.defence.DefencePlan;

import io.realm.RealmList;

import java.util.List;

import org.parceler.Parcel;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import unnamed.ChannelStatusRealmInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 设备通道表
 */
@RealmClass
@Parcel
public class DeviceChannelInfo implements RealmModel, ChannelStatusRealmInterface {
    /**
     * Only the two-argument constructor and the two setters keep this equal to serial and channel.
     * For example, serial "ABC" with channel 2 gives "ABC-2". The parcel read, DAO copy and setKey
     * store whatever value they are given.
     */
    @PrimaryKey
    String key; //deviceSerial-channelNo 这个应该是primary key

    /**
     * Gson reads this field from the JSON name "subSerial", not "deviceSerial".
     */
    @SerializedName("subSerial")
    String deviceSerial; //设备序列号

    int channelNo; //通道号

    int signalStatus;

    String channelSerial; //设备通道序列号

    String firmwareVersion;

    String firmwareCode;
    int globalStatus;

    /**
     * A linked model that is stored and passed by reference. The DAO copy shares it rather than
     * duplicating it.
     */
    DefencePlan defencePlan;

    String channelDevType;
    int privacyStatus; // 隐私遮蔽状态

    /**
     * Stored as a RealmList, while getSwitchStatus exposes it only as a List.
     */
    RealmList<CameraSwitchStatus> switchStatus; // 设备开关状态

    /**
     * Used by the parcel read and the DAO copy. Every field keeps its default, and key stays null
     * until something sets it.
     */
    public DeviceChannelInfo() {
        // Realm proxies set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    /**
     * The proxy check runs before any setter so that an overriding accessor already has its
     * context. The key is derived last, after both of its parts are set.
     */
    public DeviceChannelInfo(String deviceSerial, int channelNo) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
        realmSet$deviceSerial(deviceSerial);
        realmSet$channelNo(channelNo);
        generateKey();
    }

    /**
     * Plain string concatenation is used, so a null serial yields "null-5" for channel 5, and the
     * key is never null.
     */
    private void generateKey() {
        realmSet$key(realmGet$deviceSerial() + "-" + realmGet$channelNo());
    }

    public String getKey() {
        return realmGet$key();
    }

    /**
     * Assigns the key verbatim, with no check against deviceSerial or channelNo.
     */
    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    /**
     * Rebuilds the key from the new serial and the current channel. For example, "XYZ" with
     * channel 1 gives "XYZ-1".
     */
    public void setDeviceSerial(String deviceSerial) {
        realmSet$deviceSerial(deviceSerial);
        generateKey();
    }

    public int getChannelNo() {
        return realmGet$channelNo();
    }

    /**
     * Rebuilds the key from the current serial and the new channel. For example, serial "ABC" set
     * to channel 3 gives "ABC-3".
     */
    public void setChannelNo(int channelNo) {
        realmSet$channelNo(channelNo);
        generateKey();
    }

    public int getSignalStatus() {
        return realmGet$signalStatus();
    }

    public void setSignalStatus(int signalStatus) {
        realmSet$signalStatus(signalStatus);
    }

    public String getChannelSerial() {
        return realmGet$channelSerial();
    }

    public void setChannelSerial(String channelSerial) {
        realmSet$channelSerial(channelSerial);
    }

    public String getFirmwareVersion() {
        return realmGet$firmwareVersion();
    }

    public void setFirmwareVersion(String firmwareVersion) {
        realmSet$firmwareVersion(firmwareVersion);
    }

    public String getFirmwareCode() {
        return realmGet$firmwareCode();
    }

    public void setFirmwareCode(String firmwareCode) {
        realmSet$firmwareCode(firmwareCode);
    }

    public int getGlobalStatus() {
        return realmGet$globalStatus();
    }

    public void setGlobalStatus(int globalStatus) {
        realmSet$globalStatus(globalStatus);
    }

    public DefencePlan getDefencePlan() {
        return realmGet$defencePlan();
    }

    public void setDefencePlan(DefencePlan defencePlan) {
        realmSet$defencePlan(defencePlan);
    }

    public String getChannelDevType() {
        return realmGet$channelDevType();
    }

    public void setChannelDevType(String channelDevType) {
        realmSet$channelDevType(channelDevType);
    }

    public int getPrivacyStatus() {
        return realmGet$privacyStatus();
    }

    public void setPrivacyStatus(int privacyStatus) {
        realmSet$privacyStatus(privacyStatus);
    }

    /**
     * Returns the stored list typed as List. The matching setter accepts only a RealmList.
     */
    public List<CameraSwitchStatus> getSwitchStatus() {
        return realmGet$switchStatus();
    }

    /**
     * Sets the list directly and does not change the key.
     */
    public void setSwitchStatus(RealmList<CameraSwitchStatus> switchStatus) {
        realmSet$switchStatus(switchStatus);
    }

    /**
     * The realmGet$ and realmSet$ pairs below just read and write the plain fields. No validation
     * or key rebuilding happens at this level.
     */
    @Override
    public String realmGet$channelDevType() {
        return channelDevType;
    }

    @Override
    public int realmGet$channelNo() {
        return channelNo;
    }

    @Override
    public String realmGet$channelSerial() {
        return channelSerial;
    }

    @Override
    public DefencePlan realmGet$defencePlan() {
        return defencePlan;
    }

    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public String realmGet$firmwareCode() {
        return firmwareCode;
    }

    @Override
    public String realmGet$firmwareVersion() {
        return firmwareVersion;
    }

    @Override
    public int realmGet$globalStatus() {
        return globalStatus;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public int realmGet$privacyStatus() {
        return privacyStatus;
    }

    @Override
    public int realmGet$signalStatus() {
        return signalStatus;
    }

    /**
     * Declared with a raw RealmList type, so callers get no element type from this accessor.
     */
    @Override
    public RealmList realmGet$switchStatus() {
        return switchStatus;
    }

    @Override
    public void realmSet$channelDevType(String channelDevType) {
        this.channelDevType = channelDevType;
    }

    @Override
    public void realmSet$channelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    @Override
    public void realmSet$channelSerial(String channelSerial) {
        this.channelSerial = channelSerial;
    }

    @Override
    public void realmSet$defencePlan(DefencePlan defencePlan) {
        this.defencePlan = defencePlan;
    }

    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void realmSet$firmwareCode(String firmwareCode) {
        this.firmwareCode = firmwareCode;
    }

    @Override
    public void realmSet$firmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public void realmSet$globalStatus(int globalStatus) {
        this.globalStatus = globalStatus;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$privacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    @Override
    public void realmSet$signalStatus(int signalStatus) {
        this.signalStatus = signalStatus;
    }

    @Override
    public void realmSet$switchStatus(RealmList switchStatus) {
        // Assigns the list reference as given, including null.
        this.switchStatus = switchStatus;
    }
}
