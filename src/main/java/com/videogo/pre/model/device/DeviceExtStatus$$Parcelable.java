/*
 * Lets a DeviceExtStatus travel through an Android Parcel by flattening its ten persisted values
 * into three strings and seven ints. writeToParcel and the CREATOR each open a fresh
 * IdentityCollection and pass it to the static write and read, which can also be called with a
 * collection shared by other wrappers. Every record starts with an int identity key, and an
 * instance already seen in the collection is written, and read back, as that key alone. read must
 * consume values in exactly the order write emits them.
 */
package com.videogo.pre.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import org.parceler.ParcelWrapper;

public class DeviceExtStatus$$Parcelable
    implements Parcelable, ParcelWrapper<DeviceExtStatus>
{
    private DeviceExtStatus deviceExtStatus;
    /**
     * Android calls createFromParcel to rebuild the wrapper on the receiving side; newArray only
     * sizes an array of empty slots.
     */
    public static final Creator<DeviceExtStatus$$Parcelable> CREATOR = (new Creator<DeviceExtStatus$$Parcelable>() {
        public final DeviceExtStatus$$Parcelable createFromParcel(Parcel parcel) {
            return new DeviceExtStatus$$Parcelable(DeviceExtStatus$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public final DeviceExtStatus$$Parcelable[] newArray(int size) {
            return new DeviceExtStatus$$Parcelable[size];
        }

    }
);

    public DeviceExtStatus$$Parcelable(DeviceExtStatus status) {
        deviceExtStatus = status;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(deviceExtStatus, parcel, flags, new IdentityCollection());
    }

    /**
     * getKey returns -1 for an instance not yet in this collection; any other key means it was
     * already written in this pass. Example: writing one object twice with the same collection
     * gives its full record first, then a lone key.
     */
    public static void write(DeviceExtStatus status, Parcel parcel, int flags, IdentityCollection identitycollection) {
        int i = identitycollection.getKey(status);
        if( i != -1 )
        {
            parcel.writeInt(i);
            return;
        } else
        {
        	// put registers the instance and returns its new key, which read uses to tell a first
        	// appearance from a back-reference.
        	parcel.writeInt(identitycollection.put(status));
        	// This order is the wire format, and any change here needs the same change in read.
        	// Null strings pass through, since Parcel.writeString accepts null and readString
        	// returns it.
        	parcel.writeString(status.realmGet$deviceSerial());
            parcel.writeString(status.realmGet$batteryWorkStatus());
            parcel.writeString(status.realmGet$lockNum());
            parcel.writeInt(status.realmGet$warnToneDelayTime());
            parcel.writeInt(status.realmGet$passwd());
            parcel.writeInt(status.realmGet$doorDskLoadStatus());
            parcel.writeInt(status.realmGet$doorStatus());
            parcel.writeInt(status.realmGet$callingenable());
            parcel.writeInt(status.realmGet$opentime());
            parcel.writeInt(status.realmGet$funcKeyEnable());
            return;
        }
    }

    public int describeContents() {
        return 0;
    }

    public DeviceExtStatus getParcel() {
        return deviceExtStatus;
    }

    /**
     * A key that is known but still reserved points at an object whose reading has not finished,
     * which cannot be resolved, so it throws.
     */
    public static DeviceExtStatus read(Parcel parcel, IdentityCollection identitycollection) {
        int i = parcel.readInt();
        if(identitycollection.containsKey(i)) {
            if(identitycollection.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (DeviceExtStatus)identitycollection.get(i);
            }
        } else {
        	// Starts from the no-argument constructor's defaults, all of which the reads below
        	// overwrite.
        	DeviceExtStatus deviceExtStatus=new DeviceExtStatus();
            identitycollection.put(identitycollection.reserve(), deviceExtStatus);
            deviceExtStatus.realmSet$deviceSerial(parcel.readString());
            deviceExtStatus.realmSet$batteryWorkStatus(parcel.readString());
            deviceExtStatus.realmSet$lockNum(parcel.readString());
            deviceExtStatus.realmSet$warnToneDelayTime(parcel.readInt());
            deviceExtStatus.realmSet$passwd(parcel.readInt());
            deviceExtStatus.realmSet$doorDskLoadStatus(parcel.readInt());
            deviceExtStatus.realmSet$doorStatus(parcel.readInt());
            deviceExtStatus.realmSet$callingenable(parcel.readInt());
            deviceExtStatus.realmSet$opentime(parcel.readInt());
            deviceExtStatus.realmSet$funcKeyEnable(parcel.readInt());
            // Storing the instance under the key from the parcel lets later back-references in the
            // same stream return this object.
            identitycollection.put(i, deviceExtStatus);
            return deviceExtStatus;
        }
    }

}
