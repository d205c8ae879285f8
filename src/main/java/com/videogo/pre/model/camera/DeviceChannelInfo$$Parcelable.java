/*
 * Flattens a DeviceChannelInfo into an Android Parcel and rebuilds it, writing and reading its
 * fields in one fixed order, so write and read must always change together. Both methods share an
 * IdentityCollection for one parcel. Each object is written once under an integer id, and a later
 * reference to the same object writes only that id. The nested DefencePlan is passed the same
 * collection, so an object it shares with the channel is also written only once. writeToParcel and
 * createFromParcel each start a fresh collection, so ids mean something only inside one parcel.
 */
package com.videogo.pre.model.camera;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.pre.model.device.defence.DefencePlan$$Parcelable;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import org.parceler.ParcelWrapper;

public class DeviceChannelInfo$$Parcelable implements Parcelable, ParcelWrapper<DeviceChannelInfo> {

    /**
     * The wrapped model. After createFromParcel this is the instance that read built.
     */
    private DeviceChannelInfo deviceChannelInfo;

    public DeviceChannelInfo$$Parcelable(DeviceChannelInfo deviceChannelInfo) {
        this.deviceChannelInfo = deviceChannelInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per top-level write means ids from an earlier parcel never leak into
        // this one.
        write(deviceChannelInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(DeviceChannelInfo deviceChannelInfo, Parcel parcel, int flags, IdentityCollection identityCollection) {

        // getKey returns -1 when this object has not been written into the current parcel yet.
        // Otherwise only its id is written, and read turns that id back into the instance it
        // already built.
        int existingId = identityCollection.getKey(deviceChannelInfo);
        if (existingId != -1) {
            parcel.writeInt(existingId);
            return;
        }
        // The id always comes first, because read takes this int before it decides whether field
        // data follows.
        int newId = identityCollection.put(deviceChannelInfo);
        parcel.writeInt(newId);

        // Field order from here must match read exactly: globalStatus, deviceSerial, channelNo,
        // channelSerial, firmwareCode, channelDevType, defencePlan, privacyStatus, switchStatus,
        // firmwareVersion, key, signalStatus. A field added or moved on one side only shifts every
        // later read onto the wrong bytes.
        parcel.writeInt(deviceChannelInfo.realmGet$globalStatus());

        parcel.writeString(deviceChannelInfo.realmGet$deviceSerial());

        parcel.writeInt(deviceChannelInfo.realmGet$channelNo());

        parcel.writeString(deviceChannelInfo.realmGet$channelSerial());

        parcel.writeString(deviceChannelInfo.realmGet$firmwareCode());

        parcel.writeString(deviceChannelInfo.realmGet$channelDevType());

        // The plan's bytes sit between channelDevType and privacyStatus. Passing the same
        // collection lets a plan that was already written collapse to its id.
        DefencePlan$$Parcelable.write(deviceChannelInfo.realmGet$defencePlan(), parcel, flags, identityCollection);

        parcel.writeInt(deviceChannelInfo.realmGet$privacyStatus());

        // The switch list is written by its own converter, outside the identity collection. read
        // uses the same converter at the same position.
        new CameraSwitchStatus.RealmListParcelConverter().toParcel(deviceChannelInfo.realmGet$switchStatus(), parcel);

        parcel.writeString(deviceChannelInfo.realmGet$firmwareVersion());

        parcel.writeString(deviceChannelInfo.realmGet$key());

        parcel.writeInt(deviceChannelInfo.realmGet$signalStatus());
    }

    @Override
    public DeviceChannelInfo getParcel() {
        return deviceChannelInfo;
    }

    public static DeviceChannelInfo read(Parcel parcel, IdentityCollection identityCollection) {

        int identity = parcel.readInt();

        // A known id means one of two things. Either the object is still reserved because it is
        // being built, which is a loop that cannot be resolved, or it is finished and the shared
        // instance is returned.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DeviceChannelInfo) identityCollection.get(identity);
        }

        // The empty instance is registered under a reserved slot before any field is read, so
        // nested reads in this same parcel run while it is tracked.
        int reservation = identityCollection.reserve();

        DeviceChannelInfo info = new DeviceChannelInfo();

        identityCollection.put(reservation, info);

        info.realmSet$globalStatus(parcel.readInt());

        info.realmSet$deviceSerial(parcel.readString());

        info.realmSet$channelNo(parcel.readInt());

        info.realmSet$channelSerial(parcel.readString());

        info.realmSet$firmwareCode(parcel.readString());

        info.realmSet$channelDevType(parcel.readString());

        info.realmSet$defencePlan(DefencePlan$$Parcelable.read(parcel, identityCollection));

        info.realmSet$privacyStatus(parcel.readInt());

        // The converter's result is cast to the RealmList the setter expects. It is read at the
        // same position that write used.
        info.realmSet$switchStatus((RealmList<CameraSwitchStatus>) new CameraSwitchStatus.RealmListParcelConverter().fromParcel(parcel));

        info.realmSet$firmwareVersion(parcel.readString());

        info.realmSet$key(parcel.readString());

        info.realmSet$signalStatus(parcel.readInt());
        // Recording the instance under the id taken from the parcel lets later references with
        // that id return this same object.
        identityCollection.put(identity, info);
        return info;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<DeviceChannelInfo$$Parcelable> CREATOR = new Creator<DeviceChannelInfo$$Parcelable>() {
        @Override
        public DeviceChannelInfo$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own collection, matching the fresh collection in
            // writeToParcel.
            return new DeviceChannelInfo$$Parcelable(DeviceChannelInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DeviceChannelInfo$$Parcelable[] newArray(int size) {
            // The returned array holds only null slots. Android fills them.
            return new DeviceChannelInfo$$Parcelable[size];
        }
    };
}
