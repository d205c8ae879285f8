/*
 * Realm-stored record of one camera's connection settings, keyed by cameraId. It is either created
 * with defaults or copied from a CameraInfoEx. Every public getter and setter goes through the
 * realmGet$/realmSet$ methods instead of the fields. A Realm proxy subclass can therefore override
 * those methods to read and write the database, while a plain instance uses the fields. The
 * realm-prefixed methods implement CameraStreamInfoRealmInterface.
 */
package com.videogo.pre.model.camera;

import com.videogo.camera.CameraInfoEx;

import io.realm.annotations.RealmClass;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import unnamed.CameraStreamInfoRealmInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 保存设备连接相关信息
 */
@RealmClass
public class CameraConnectionInfo implements RealmModel, CameraStreamInfoRealmInterface {
    /**
     * Primary key, so a Realm holds at most one record per cameraId.
     */
    @PrimaryKey
    String cameraId;
    int channelNo;
    String deviceSerial;
    int forceStreamType;//强制使用的流类型
    String streamBizUrl;
    /** 视频质量（画质） **/
    int videoLevel;
    /** 视频的能力集 **/
    String capability;

    /**
     * The proxy check lets a Realm-generated subclass attach its object context before the
     * defaults go through the accessors. videoLevel defaults to -1 and capability to an empty
     * string, rather than 0 and null.
     */
    public CameraConnectionInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
        realmSet$videoLevel(-1);
        realmSet$capability("");
    }

    /**
     * Sets the same defaults first, then overwrites every field, including videoLevel and
     * capability, with values from cameraInfo. A null cameraInfo throws NullPointerException at
     * the first read.
     */
    public CameraConnectionInfo(CameraInfoEx cameraInfo) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
        realmSet$videoLevel(-1);
        realmSet$capability("");
        realmSet$cameraId(cameraInfo.getCameraId());
        realmSet$deviceSerial(cameraInfo.getDeviceSerial());
        realmSet$channelNo(cameraInfo.getChannelNo());
        // forceStreamType and streamBizUrl are read as public fields of CameraInfoEx; the other
        // values come through its getters.
        realmSet$forceStreamType(cameraInfo.forceStreamType);
        realmSet$streamBizUrl(cameraInfo.streamBizUrl);
        realmSet$videoLevel(cameraInfo.getVideoLevel());
        realmSet$capability(cameraInfo.getCapability());
    }

    /**
     * Public accessors delegate to the realm-prefixed methods, so they work the same on plain
     * objects and on Realm proxies.
     */
    public String getCameraId() {
        return realmGet$cameraId();
    }

    public void setCameraId(String cameraId) {
        realmSet$cameraId(cameraId);
    }

    public int getChannelNo() {
        return realmGet$channelNo();
    }

    public void setChannelNo(int channelNo) {
        realmSet$channelNo(channelNo);
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public void setDeviceSerial(String deviceSerial) {
        realmSet$deviceSerial(deviceSerial);
    }

    public int getForceStreamType() {
        return realmGet$forceStreamType();
    }

    public void setForceStreamType(int forceStreamType) {
        realmSet$forceStreamType(forceStreamType);
    }

    public String getStreamBizUrl() {
        return realmGet$streamBizUrl();
    }

    public void setStreamBizUrl(String streamBizUrl) {
        realmSet$streamBizUrl(streamBizUrl);
    }

    public int getVideoLevel() {
        return realmGet$videoLevel();
    }

    public void setVideoLevel(int videoLevel) {
        realmSet$videoLevel(videoLevel);
    }

    public String getCapability() {
        return realmGet$capability();
    }

    public void setCapability(String capability) {
        realmSet$capability(capability);
    }

    /**
     * Plain field access; on a managed object the Realm proxy replaces these, which is why the
     * public getters and setters call them instead of touching the fields.
     */
    @Override
    public String realmGet$cameraId() {
        return cameraId;
    }

    @Override
    public String realmGet$capability() {
        return capability;
    }

    @Override
    public int realmGet$channelNo() {
        return channelNo;
    }

    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public int realmGet$forceStreamType() {
        return forceStreamType;
    }

    @Override
    public String realmGet$streamBizUrl() {
        return streamBizUrl;
    }

    @Override
    public int realmGet$videoLevel() {
        return videoLevel;
    }

    /**
     * Setting the primary key this way on a plain object only changes the field; what a managed
     * proxy does with it depends on Realm.
     */
    @Override
    public void realmSet$cameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public void realmSet$capability(String capability) {
        this.capability = capability;
    }

    @Override
    public void realmSet$channelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void realmSet$forceStreamType(int forceStreamType) {
        this.forceStreamType = forceStreamType;
    }

    @Override
    public void realmSet$streamBizUrl(String streamBizUrl) {
        this.streamBizUrl = streamBizUrl;
    }

    @Override
    public void realmSet$videoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }
}
