/*
 * Realm entity and Parceler-annotated model for one switch setting of a device, made of a serial
 * key, an enable flag and an int type. Its public getters and setters go through
 * realmGet$/realmSet$, and DeviceSwitchStatus$$Parcelable calls those same accessors directly when
 * it writes and reads Parcels.
 */
package com.videogo.pre.model.device;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import unnamed.DeviceSwitchRealmInterface;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;

@RealmClass
@Parcel
public class DeviceSwitchStatus implements RealmModel, DeviceSwitchRealmInterface {

    /**
     * This is the primary key, and Gson fills it from the JSON key subSerial rather than
     * deviceSerial.
     */
    @PrimaryKey
    @SerializedName("subSerial")
    String deviceSerial;

    boolean enable;

    int type;

    /**
     * Both constructors call injectObjectContext only when the instance is a Realm proxy, and a
     * plain new object skips it.
     */
    public DeviceSwitchStatus() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    /**
     * The serial is set after the proxy check and goes through the accessor rather than the field.
     */
    public DeviceSwitchStatus(String deviceSerial) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
        realmSet$deviceSerial(deviceSerial);
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public void setDeviceSerial(String deviceSerial) {
        realmSet$deviceSerial(deviceSerial);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public boolean isEnable() {
        return realmGet$enable();
    }

    public void setEnable(boolean enable) {
        realmSet$enable(enable);
    }

    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public boolean realmGet$enable() {
        return enable;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void realmSet$enable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    /**
     * Subclass of the shared RealmListParcelConverter with its type fixed to DeviceSwitchStatus.
     * It adds no members of its own.
     */
    public static class RealmListParcelConverter extends com.videogo.pre.model.RealmListParcelConverter<DeviceSwitchStatus> {
    }
}
