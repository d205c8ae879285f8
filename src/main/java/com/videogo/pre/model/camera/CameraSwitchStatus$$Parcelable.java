/*
 * Writes a CameraSwitchStatus to an Android Parcel and reads it back, wrapping the object so it
 * can travel as a Parcelable. write and read share an IdentityCollection, so an instance met twice
 * in one pass is sent once and later referred to by its integer key. Both sides have to agree on
 * the field order: deviceSerial, channelNo, enable, type, key.
 */
package com.videogo.pre.model.camera;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import org.parceler.ParcelWrapper;

public class CameraSwitchStatus$$Parcelable
        implements Parcelable, ParcelWrapper<com.videogo.pre.model.camera.CameraSwitchStatus> {

@SuppressWarnings("UnusedDeclaration")
public static final Parcelable.Creator<CameraSwitchStatus$$Parcelable> CREATOR = new Parcelable.Creator<CameraSwitchStatus$$Parcelable>() {
@Override
public CameraSwitchStatus$$Parcelable createFromParcel(Parcel parcel) {
	// Each top-level read starts with an empty IdentityCollection, so identity keys only mean
	// something within one parcel read.
	return new CameraSwitchStatus$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public CameraSwitchStatus$$Parcelable[] newArray(int size) {
	return new CameraSwitchStatus$$Parcelable[size];
}
    };

    private com.videogo.pre.model.camera.CameraSwitchStatus cameraSwitchStatus;

    public CameraSwitchStatus$$Parcelable(com.videogo.pre.model.camera.CameraSwitchStatus cameraSwitchStatus) {
	    this.cameraSwitchStatus = cameraSwitchStatus;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
	    write(cameraSwitchStatus, parcel, flags, new IdentityCollection());
    }

    public static void write(com.videogo.pre.model.camera.CameraSwitchStatus cameraSwitchStatus, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(cameraSwitchStatus);

        // A known instance is sent as its key alone; only the first sighting writes the key
        // followed by the five fields.
        if (identity != -1) {
	        parcel.writeInt(identity);
        } else {
	        identity = identityCollection.put(cameraSwitchStatus);
	        parcel.writeInt(identity);
	        parcel.writeString(cameraSwitchStatus.realmGet$deviceSerial());
	        parcel.writeInt(cameraSwitchStatus.realmGet$channelNo());
	        // The boolean is sent as an int, 1 for true and 0 for false. read turns 1 back into
	        // true and any other value into false.
	        parcel.writeInt(cameraSwitchStatus.realmGet$enable() ? 1 : 0);
	        parcel.writeInt(cameraSwitchStatus.realmGet$type());
	        parcel.writeString(cameraSwitchStatus.realmGet$key());
        }
    }

    @Override
    public com.videogo.pre.model.camera.CameraSwitchStatus getParcel() {
	    return cameraSwitchStatus;
    }

    public static com.videogo.pre.model.camera.CameraSwitchStatus read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();

        if (identityCollection.containsKey(identity)) {
            // A key that is reserved but not yet filled means the read has reached an instance
            // that is still being built.
            if (identityCollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");

	        return (com.videogo.pre.model.camera.CameraSwitchStatus) identityCollection.get(identity);
        }

        // The new object is registered under a reservation before its fields are read, then stored
        // again at the end under the key read from the parcel.
        int reservation = identityCollection.reserve();
        com.videogo.pre.model.camera.CameraSwitchStatus status = new com.videogo.pre.model.camera.CameraSwitchStatus();
        identityCollection.put(reservation, status);
        status.realmSet$deviceSerial(parcel.readString());
        status.realmSet$channelNo(parcel.readInt());
        status.realmSet$enable(parcel.readInt() == 1);
        status.realmSet$type(parcel.readInt());
        status.realmSet$key(parcel.readString());
        identityCollection.put(identity, status);
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
