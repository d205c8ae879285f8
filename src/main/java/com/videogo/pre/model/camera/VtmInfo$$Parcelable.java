/*
 * Flattens a VtmInfo into an Android Parcel and rebuilds it, writing and reading its nine fields
 * in one fixed order. The model has no nested objects, so the shared IdentityCollection only
 * tracks this one instance: an id is written first, followed by the fields, or only the id if the
 * same object was already written into this parcel. writeToParcel and createFromParcel each start
 * a fresh collection, so ids only resolve within one parcel.
 */
package com.videogo.pre.model.camera;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import org.parceler.ParcelWrapper;

public class VtmInfo$$Parcelable implements Parcelable, ParcelWrapper<VtmInfo> {

    /**
     * The wrapped model. After createFromParcel this is the instance that read built.
     */
    private VtmInfo vtmInfo;

    public VtmInfo$$Parcelable(VtmInfo vtmInfo) {
        this.vtmInfo = vtmInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vtmInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(VtmInfo vtmInfo, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means this instance has not been written into the current parcel yet. Otherwise only
        // its id goes out.
        int existingId = identityCollection.getKey(vtmInfo);
        if (existingId != -1) {
            parcel.writeInt(existingId);
            return;
        }
        int newId = identityCollection.put(vtmInfo);
        // The id precedes the fields because read takes it first to decide whether field data
        // follows.
        parcel.writeInt(newId);

        // This order must match read exactly: isBackup, cameraId, port, domain, memo, idcType,
        // externalIp, internalIp, forceStreamType. Changing one side only misaligns every later
        // value.
        parcel.writeInt(vtmInfo.realmGet$isBackup());

        parcel.writeString(vtmInfo.realmGet$cameraId());

        parcel.writeInt(vtmInfo.realmGet$port());

        parcel.writeString(vtmInfo.realmGet$domain());

        parcel.writeString(vtmInfo.realmGet$memo());

        parcel.writeString(vtmInfo.realmGet$idcType());

        parcel.writeString(vtmInfo.realmGet$externalIp());

        parcel.writeString(vtmInfo.realmGet$internalIp());

        parcel.writeInt(vtmInfo.realmGet$forceStreamType());
    }

    @Override
    public VtmInfo getParcel() {
        return vtmInfo;
    }

    public static VtmInfo read(Parcel parcel, IdentityCollection identityCollection) {

        int identity = parcel.readInt();

        // A reserved id signals a construction loop and aborts the read. A finished id returns the
        // instance already built.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VtmInfo) identityCollection.get(identity);
        }

        // The empty instance is registered under a reserved slot before its fields are read.
        int reservation = identityCollection.reserve();

        VtmInfo info = new VtmInfo();

        identityCollection.put(reservation, info);

        info.realmSet$isBackup(parcel.readInt());

        info.realmSet$cameraId(parcel.readString());

        info.realmSet$port(parcel.readInt());

        info.realmSet$domain(parcel.readString());

        info.realmSet$memo(parcel.readString());

        info.realmSet$idcType(parcel.readString());

        info.realmSet$externalIp(parcel.readString());

        info.realmSet$internalIp(parcel.readString());

        info.realmSet$forceStreamType(parcel.readInt());
        // Storing the instance under the parcel's id lets any later reference with that id resolve
        // to this object.
        identityCollection.put(identity, info);
        return info;
    }

    @Override
    public int describeContents() {
        // 0 declares that there are no file descriptors among the contents.
        return 0;
    }

    public static final Creator<VtmInfo$$Parcelable> CREATOR = new Creator<VtmInfo$$Parcelable>() {
        @Override
        public VtmInfo$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection per top-level read matches the fresh one used by writeToParcel.
            return new VtmInfo$$Parcelable(VtmInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public VtmInfo$$Parcelable[] newArray(int size) {
            // The returned array holds only null slots for Android to fill.
            return new VtmInfo$$Parcelable[size];
        }
    };
}
