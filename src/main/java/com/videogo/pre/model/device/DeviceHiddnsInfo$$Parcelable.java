/*
 * Lets a DeviceHiddnsInfo travel through an Android Parcel as two strings and seven ints behind an
 * int identity key. writeToParcel and the CREATOR each start a fresh IdentityCollection for the
 * static write and read, which other wrappers may call with a shared one. An instance already seen
 * in that collection is written and resolved as its key alone. read must take values in exactly
 * the order write puts them.
 */
package com.videogo.pre.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import org.parceler.ParcelWrapper;

public class DeviceHiddnsInfo$$Parcelable
    implements Parcelable, ParcelWrapper<DeviceHiddnsInfo>
{
    private DeviceHiddnsInfo deviceHiddnsInfo;
    /**
     * createFromParcel uses a new collection on each call, so identity is tracked only within that
     * one read.
     */
    public static final Creator<DeviceHiddnsInfo$$Parcelable> CREATOR = (new Creator<DeviceHiddnsInfo$$Parcelable>() {
        public final DeviceHiddnsInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new DeviceHiddnsInfo$$Parcelable(DeviceHiddnsInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public final DeviceHiddnsInfo$$Parcelable[] newArray(int size) {
            return new DeviceHiddnsInfo$$Parcelable[size];
        }

    }
);

    public DeviceHiddnsInfo$$Parcelable(DeviceHiddnsInfo info) {
        deviceHiddnsInfo = info;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(deviceHiddnsInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(DeviceHiddnsInfo info, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // A key other than -1 means this instance was already written with this collection, so
        // only the key is sent; otherwise put assigns the new key that leads its full record.
        int i = identitycollection.getKey(info);
        if( i != -1 )
        {
            parcel.writeInt(i);
            return;
        } else
        {
            parcel.writeInt(identitycollection.put(info));
            // The ports go out in this mixed order and read takes them in the same order; swapping
            // two int writes would silently swap two ports rather than fail.
            parcel.writeInt(info.realmGet$hiddnsCmdPort());
            parcel.writeInt(info.realmGet$mappingHiddnsCmdPort());
            parcel.writeString(info.realmGet$deviceSerial());
            parcel.writeInt(info.realmGet$localHiddnsHttpPort());
            parcel.writeString(info.realmGet$domain());
            parcel.writeInt(info.realmGet$hiddnsHttpPort());
            parcel.writeInt(info.realmGet$mappingHiddnsHttpPort());
            parcel.writeInt(info.realmGet$upnpMappingMode());
            parcel.writeInt(info.realmGet$localHiddnsCmdPort());
            return;
        }
    }

    public int describeContents() {
        return 0;
    }

    public DeviceHiddnsInfo getParcel() {
        return deviceHiddnsInfo;
    }

    public static DeviceHiddnsInfo read(Parcel parcel, IdentityCollection identitycollection) {
        int i = parcel.readInt();
        if(identitycollection.containsKey(i)) {
            // Known but reserved means the object is still being read, an instance loop this
            // reader cannot resolve, so it throws.
            if(identitycollection.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (DeviceHiddnsInfo)identitycollection.get(i);
            }
        } else {
            // All nine values are overwritten below, so the constructor's state never survives
            // into the result.
            DeviceHiddnsInfo deviceHiddnsInfo=new DeviceHiddnsInfo();
            identitycollection.put(identitycollection.reserve(), deviceHiddnsInfo);
            deviceHiddnsInfo.realmSet$hiddnsCmdPort(parcel.readInt());
            deviceHiddnsInfo.realmSet$mappingHiddnsCmdPort(parcel.readInt());
            deviceHiddnsInfo.realmSet$deviceSerial(parcel.readString());
            deviceHiddnsInfo.realmSet$localHiddnsHttpPort(parcel.readInt());
            deviceHiddnsInfo.realmSet$domain(parcel.readString());
            deviceHiddnsInfo.realmSet$hiddnsHttpPort(parcel.readInt());
            deviceHiddnsInfo.realmSet$mappingHiddnsHttpPort(parcel.readInt());
            deviceHiddnsInfo.realmSet$upnpMappingMode(parcel.readInt());
            deviceHiddnsInfo.realmSet$localHiddnsCmdPort(parcel.readInt());
            // Re-filing the finished instance under the parcel's key lets later back-references in
            // the stream return it.
            identitycollection.put(i, deviceHiddnsInfo);
            return deviceHiddnsInfo;
        }
    }

}
