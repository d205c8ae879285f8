/*
 * Holds the connection details for one camera as a Realm-stored, Parceler-parcelable model, keyed
 * by cameraId. It records a domain, an external and an internal IP, a port, a stream type, a memo,
 * a type string and a backup flag stored as an int. Every public getter and setter passes through
 * the matching realmGet$/realmSet$ accessor, and the parcel code uses those accessors too. This
 * means a subclass overriding them intercepts all access. Unlike the channel model, nothing is
 * derived here: each setter stores its value as given.
 */
package com.videogo.pre.model.camera;

import org.parceler.Parcel;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import unnamed.CameraAddressRealmInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * VTM 设备的配置信息
 */
@RealmClass
@Parcel
public class VtmInfo implements RealmModel, CameraAddressRealmInterface {

    /**
     * The primary key is set directly through setCameraId or the parcel read. Nothing builds or
     * checks it, and it stays null after the no-argument constructor.
     */
    @PrimaryKey
    String cameraId;

    String domain;
    /**
     * 外网IP
     */
    String externalIp;
    /**
     * 内网IP
     */
    String internalIp;
    /**
     * 端口号
     */
    int port;
    /**
     * 视频类型
     */
    int forceStreamType;

    String memo;
    /**
     * The IDC Type
     */
    String idcType;

    /**
     * Kept as an int, not a boolean. The setter accepts any value, and the parcel carries it as a
     * plain int.
     */
    int isBackup;

    /**
     * Used by the parcel read, which then fills every field in turn.
     */
    public VtmInfo() {
        // Realm proxies set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    public String getCameraId() {
        return realmGet$cameraId();
    }

    public void setCameraId(String cameraId) {
        // Changing the primary key on an existing object is not checked against other stored
        // objects.
        realmSet$cameraId(cameraId);
    }

    public String getDomain() {
        return realmGet$domain();
    }

    public void setDomain(String domain) {
        realmSet$domain(domain);
    }

    public String getExternalIp() {
        return realmGet$externalIp();
    }

    public void setExternalIp(String externalIp) {
        realmSet$externalIp(externalIp);
    }

    public String getInternalIp() {
        return realmGet$internalIp();
    }

    public void setInternalIp(String internalIp) {
        realmSet$internalIp(internalIp);
    }

    public int getPort() {
        return realmGet$port();
    }

    public void setPort(int port) {
        // Any int is accepted. No port range is checked.
        realmSet$port(port);
    }

    public int getForceStreamType() {
        return realmGet$forceStreamType();
    }

    public void setForceStreamType(int forceStreamType) {
        // Stored as an int with no range check.
        realmSet$forceStreamType(forceStreamType);
    }

    public String getMemo() {
        return realmGet$memo();
    }

    public void setMemo(String memo) {
        realmSet$memo(memo);
    }

    public int getIsBackup() {
        return realmGet$isBackup();
    }

    public void setIsBackup(int isBackup) {
        // Stored as given. No mapping to true or false happens here.
        realmSet$isBackup(isBackup);
    }

    public String getIdcType() {
        return realmGet$idcType();
    }

    public void setIdcType(String idcType) {
        realmSet$idcType(idcType);
    }

    /**
     * The accessors below read and write the plain fields without validation.
     */
    @Override
    public String realmGet$cameraId() {
        return cameraId;
    }

    @Override
    public String realmGet$domain() {
        return domain;
    }

    @Override
    public String realmGet$externalIp() {
        return externalIp;
    }

    @Override
    public int realmGet$forceStreamType() {
        return forceStreamType;
    }

    @Override
    public String realmGet$idcType() {
        return idcType;
    }

    @Override
    public String realmGet$internalIp() {
        return internalIp;
    }

    @Override
    public int realmGet$isBackup() {
        return isBackup;
    }

    @Override
    public String realmGet$memo() {
        return memo;
    }

    @Override
    public int realmGet$port() {
        return port;
    }

    @Override
    public void realmSet$cameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public void realmSet$domain(String domain) {
        this.domain = domain;
    }

    @Override
    public void realmSet$externalIp(String externalIp) {
        this.externalIp = externalIp;
    }

    @Override
    public void realmSet$forceStreamType(int forceStreamType) {
        this.forceStreamType = forceStreamType;
    }

    @Override
    public void realmSet$idcType(String idcType) {
        this.idcType = idcType;
    }

    @Override
    public void realmSet$internalIp(String internalIp) {
        this.internalIp = internalIp;
    }

    @Override
    public void realmSet$isBackup(int isBackup) {
        this.isBackup = isBackup;
    }

    @Override
    public void realmSet$memo(String memo) {
        this.memo = memo;
    }

    @Override
    public void realmSet$port(int port) {
        // Assigns the port as given, including zero or negative values.
        this.port = port;
    }
}
