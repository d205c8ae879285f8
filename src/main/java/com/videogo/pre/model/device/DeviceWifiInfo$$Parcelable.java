/*
 * Wraps a DeviceWifiInfo so Android can pass it through a Parcel, using Parceler's
 * IdentityCollection to keep track of instance identity. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and then call the static write
 * and read. Other wrappers can call write and read directly with a shared collection. write emits
 * an identity int and then, for a first-seen instance, the serial, net type, ssid and signal, and
 * read must consume them in that same order.
 */
package com.videogo.pre.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import org.parceler.ParcelWrapper;

public class DeviceWifiInfo$$Parcelable
        implements Parcelable, ParcelWrapper<DeviceWifiInfo> {

    /**
     * Android looks up this static field by name to rebuild wrappers from a parcel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<com.videogo.pre.model.device.DeviceWifiInfo$$Parcelable> CREATOR = new Parcelable.Creator<com.videogo.pre.model.device.DeviceWifiInfo$$Parcelable>() {
        @Override
        public final com.videogo.pre.model.device.DeviceWifiInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.videogo.pre.model.device.DeviceWifiInfo$$Parcelable(
                    com.videogo.pre.model.device.DeviceWifiInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public final com.videogo.pre.model.device.DeviceWifiInfo$$Parcelable[] newArray(int size) {
            return new com.videogo.pre.model.device.DeviceWifiInfo$$Parcelable[size];
        }
    };
    private DeviceWifiInfo deviceWifiInfo;

    public DeviceWifiInfo$$Parcelable(DeviceWifiInfo deviceWifiInfo) {
        this.deviceWifiInfo = deviceWifiInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(deviceWifiInfo, parcel, flags, new IdentityCollection());
    }

    /**
     * Returns early after writing just the identity when the collection already knows the
     * instance, so an object reached twice in one write is stored once.
     */
    public static void write(DeviceWifiInfo deviceWifiInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // an instance written before is referenced only by its identity
        int identity = identityMap.getKey(deviceWifiInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put records the instance and returns its new identity, which read later uses as the key;
        // the field order that follows is the wire format that read mirrors.
        parcel.writeInt(identityMap.put(deviceWifiInfo));
        parcel.writeString(deviceWifiInfo.realmGet$deviceSerial());
        parcel.writeString(deviceWifiInfo.realmGet$netType());
        parcel.writeString(deviceWifiInfo.realmGet$ssid());
        parcel.writeInt(deviceWifiInfo.realmGet$signal());
    }

    @Override
    public DeviceWifiInfo getParcel() {
        return deviceWifiInfo;
    }

    /**
     * Reads the identity first. A known, finished identity returns the shared instance, while a
     * still-reserved one means the object is already being built higher up the same read.
     */
    public static DeviceWifiInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DeviceWifiInfo) identityMap.get(identity);
        }
        // reserve a slot so that instance loops can be detected while reading
        int reservation = identityMap.reserve();
        DeviceWifiInfo deviceWifiInfo = new DeviceWifiInfo();
        // The new object is parked under the reservation before its fields are read, then stored
        // under the identity read from the parcel once it is filled.
        identityMap.put(reservation, deviceWifiInfo);
        deviceWifiInfo.realmSet$deviceSerial(parcel.readString());
        deviceWifiInfo.realmSet$netType(parcel.readString());
        deviceWifiInfo.realmSet$ssid(parcel.readString());
        deviceWifiInfo.realmSet$signal(parcel.readInt());
        identityMap.put(identity, deviceWifiInfo);
        return deviceWifiInfo;
    }

    @Override
    public int describeContents() {
        // Zero means the wrapper carries no file descriptors.
        return 0;
    }

}
