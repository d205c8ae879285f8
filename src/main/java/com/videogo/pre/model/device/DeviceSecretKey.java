/*
 * Realm entity that holds a per-device key string and an int version, keyed by the device serial.
 * The public getters and setters do not touch the fields directly; they go through the
 * realmGet$/realmSet$ accessors, which read and write the plain fields here and which Realm's
 * generated proxy subclasses can override.
 */
package com.videogo.pre.model.device;

import com.google.gson.annotations.SerializedName;

import unnamed.SecretKeyRealmInterface;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class DeviceSecretKey implements RealmModel, SecretKeyRealmInterface {

    /**
     * This is the primary key, so there is one row per device serial.
     */
    @PrimaryKey
    String deviceSerial;

    /**
     * Gson fills this field from the JSON key plainText, while the DAO refers to it by the Java
     * name secretKey.
     */
    @SerializedName("plainText")
    String secretKey;

    int version;

    /**
     * injectObjectContext is called only when the instance is a Realm proxy. For a plain new
     * object the check is false and nothing happens.
     */
    public DeviceSecretKey() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public void setDeviceSerial(String deviceSerial) {
        realmSet$deviceSerial(deviceSerial);
    }

    public String getSecretKey() {
        return realmGet$secretKey();
    }

    public void setSecretKey(String secretKey) {
        realmSet$secretKey(secretKey);
    }

    public int getVersion() {
        return realmGet$version();
    }

    public void setVersion(int version) {
        realmSet$version(version);
    }

    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public String realmGet$secretKey() {
        return secretKey;
    }

    @Override
    public int realmGet$version() {
        return version;
    }

    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void realmSet$secretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public void realmSet$version(int version) {
        this.version = version;
    }
}
