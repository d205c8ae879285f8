/*
 * Parceler wrapper that lets a DeviceSwitchStatus travel through an Android Parcel. The static
 * write and read methods handle the three properties in a fixed order, and both consult an
 * IdentityCollection. An instance that was already written in the same pass is sent as just its
 * identity number and is read back as the same object. writeToParcel and CREATOR each start a
 * fresh IdentityCollection, so identities only span one top-level write or read.
 */
package com.videogo.pre.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import org.parceler.ParcelWrapper;

public class DeviceSwitchStatus$$Parcelable implements Parcelable, ParcelWrapper<com.videogo.pre.model.device.DeviceSwitchStatus> {
    /**
     * The wrapped object, which getParcel returns as it is.
     */
    private com.videogo.pre.model.device.DeviceSwitchStatus deviceSwitchStatus;

    public DeviceSwitchStatus$$Parcelable(com.videogo.pre.model.device.DeviceSwitchStatus deviceSwitchStatus) {
        this.deviceSwitchStatus = deviceSwitchStatus;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(deviceSwitchStatus, parcel, flags, new IdentityCollection());
    }

    public static void write(com.videogo.pre.model.device.DeviceSwitchStatus status, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // A value of -1 means this instance has not yet been written in this pass.
        int identity = identityMap.getKey(status);
        if (identity != -1) {
            // A repeated instance is sent as its identity alone. read then sees a known identity
            // and returns the stored object instead of reading fields.
            parcel.writeInt(identity);
        } else {
            // The new identity goes first, followed by the serial, enable as 1 or 0, and type, and
            // read must consume them in exactly this order. For example, an enabled switch of type
            // 3 writes its identity, then the serial, then 1, then 3.
            parcel.writeInt(identityMap.put(status));
            parcel.writeString(status.realmGet$deviceSerial());
            parcel.writeInt(status.realmGet$enable() ? 1 : 0);
            parcel.writeInt(status.realmGet$type());
        }
    }

    @Override
    public int describeContents() {
        // The parcel contains no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public com.videogo.pre.model.device.DeviceSwitchStatus getParcel() {
        return deviceSwitchStatus;
    }

    public static final Parcelable.Creator<DeviceSwitchStatus$$Parcelable> CREATOR = new Creator<DeviceSwitchStatus$$Parcelable>() {
        @Override
        public final com.videogo.pre.model.device.DeviceSwitchStatus$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // A fresh IdentityCollection per call keeps identities from one incoming parcel
            // separate from any other.
            return new com.videogo.pre.model.device.DeviceSwitchStatus$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public final com.videogo.pre.model.device.DeviceSwitchStatus$$Parcelable[] newArray(int size) {
            return new com.videogo.pre.model.device.DeviceSwitchStatus$$Parcelable[size];
        }
    };

    public static com.videogo.pre.model.device.DeviceSwitchStatus read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity that is still reserved means this instance is being built further up
        // the same read. The code reports that as a loop instead of returning a half-filled
        // object.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.videogo.pre.model.device.DeviceSwitchStatus) identityMap.get(identity);
            }
        } else {
            // reserve an identity slot before filling the new instance
            int reservation = identityMap.reserve();
            com.videogo.pre.model.device.DeviceSwitchStatus status = new com.videogo.pre.model.device.DeviceSwitchStatus();
            // The empty instance is placed in the reserved slot before its fields are read.
            identityMap.put(reservation, status);
            status.realmSet$deviceSerial(parcel.readString());
            // Only exactly 1 reads as true, which mirrors the 1 or 0 that write produces for
            // enable.
            status.realmSet$enable(parcel.readInt() == 1);
            status.realmSet$type(parcel.readInt());
            // The instance is also stored under the identity read from the parcel, so later
            // references to that number resolve to this same object.
            identityMap.put(identity, status);
            return status;
        }
    }
}
