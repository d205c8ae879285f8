/*
 * A record stored by Realm and serialisable by Parceler that holds a type and an enable flag for a
 * device serial and channel number. Its primary key is derived from those two values. The
 * two-argument constructor and the serial and channel setters rebuild the key as the serial, a
 * hyphen, then the channel number; "D1" and 3 give "D1-3". All public accessors go through the
 * realmGet$ and realmSet$ methods.
 */
package com.videogo.pre.model.camera;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import io.realm.annotations.RealmClass;
import unnamed.ChannelKeyRealmInterface;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

@RealmClass
@Parcel
public class CameraSwitchStatus implements RealmModel, ChannelKeyRealmInterface {
    @PrimaryKey
    String key;
    /**
     * Gson maps the JSON name "subSerial" onto this field. Gson sets fields directly, so a parsed
     * object gets no generated key unless the JSON also carries "key".
     */
    @SerializedName("subSerial")
    String deviceSerial;
    int channelNo;
    int type;
    boolean enable;

    public CameraSwitchStatus(String deviceSerial, int channelNo) {
        // Lets a generated proxy subclass initialise itself
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
        realmSet$deviceSerial(deviceSerial);
        realmSet$channelNo(channelNo);
        generateKey();
    }

    /**
     * Leaves key null until setKey, setDeviceSerial or setChannelNo is called. Both the Parceler
     * read and the DAO copy in this package use this constructor.
     */
    public CameraSwitchStatus() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    private void generateKey() {
        // String concatenation turns a null serial into the text "null", so after this runs the
        // key is never null; a null serial with channel 3 gives "null-3".
        realmSet$key(realmGet$deviceSerial() + "-" + realmGet$channelNo());
    }

    public String getKey() {
        return realmGet$key();
    }

    /**
     * Sets the key as given, with no check against the serial and channel.
     */
    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public void setDeviceSerial(String deviceSerial) {
        realmSet$deviceSerial(deviceSerial);
        generateKey();
    }

    public int getChannelNo() {
        return realmGet$channelNo();
    }

    public void setChannelNo(int channelNo) {
        realmSet$channelNo(channelNo);
        generateKey();
    }

    public int getType() {
        return realmGet$type();
    }

    /**
     * Type and enable are not part of the key, so changing them leaves the key as it is.
     */
    public void setType(int type) {
        realmSet$type(type);
    }

    public boolean isEnable() {
        return realmGet$enable();
    }

    public void setEnable(boolean enable) {
        realmSet$enable(enable);
    }

    /**
     * The public getters and setters call these methods rather than touching the fields, so every
     * access goes through them, including from a subclass that overrides them.
     */
    @Override
    public int realmGet$channelNo() {
        return channelNo;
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
    public String realmGet$key() {
        return key;
    }

    @Override
    public int realmGet$type() {
        return type;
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
    public void realmSet$enable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    /**
     * An empty subclass that only fixes the generic converter's element type to
     * CameraSwitchStatus.
     */
    public static class RealmListParcelConverter extends com.videogo.pre.model.RealmListParcelConverter<CameraSwitchStatus> {

    }
}
