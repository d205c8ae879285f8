/*
 * Flattens a CameraInfo into an Android Parcel and rebuilds it, keeping shared references intact.
 * The static write and read pair put a per-parcel identity number first, then each field in a
 * fixed order, and hand the nested device channel to DeviceChannelInfo$$Parcelable with the same
 * IdentityCollection. The instance wrapper and CREATOR are the Parcelable entry points, and each
 * starts a fresh IdentityCollection, so identity numbers only mean something within one parcel.
 * Field order in write and read must stay identical, because the parcel carries no field names.
 */
package com.videogo.pre.model.camera;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import org.parceler.ParcelWrapper;

/**
 * Holds one CameraInfo so it can be passed wherever a Parcelable is required, and getParcel hands
 * the wrapped instance back.
 */
public class CameraInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.videogo.pre.model.camera.CameraInfo> {

  private com.videogo.pre.model.camera.CameraInfo
      cameraInfo;

  /**
   * Android calls createFromParcel when unparcelling; it reads with a new IdentityCollection, so a
   * CameraInfo written twice into the same parcel comes back as one shared object.
   */
  public static final Parcelable.Creator<com.videogo.pre.model.camera.CameraInfo$$Parcelable> CREATOR
      = new Parcelable.Creator<com.videogo.pre.model.camera.CameraInfo$$Parcelable>() {
    @Override
    public final com.videogo.pre.model.camera.CameraInfo$$Parcelable createFromParcel(
        Parcel parcel) {
      return new com.videogo.pre.model.camera.CameraInfo$$Parcelable(
          com.videogo.pre.model.camera.CameraInfo$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public final com.videogo.pre.model.camera.CameraInfo$$Parcelable[] newArray(int size) {
      return new com.videogo.pre.model.camera.CameraInfo$$Parcelable[size];
    }
  };

  public CameraInfo$$Parcelable(com.videogo.pre.model.camera.CameraInfo cameraInfo) {
    this.cameraInfo = cameraInfo;
  }

  @Override
  public int describeContents() {
    // No file descriptors or other special objects are written, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh map for each top-level write makes identity numbers start over for every parcel.
    write(cameraInfo, parcel, flags, new IdentityCollection());
  }

  public static void write(com.videogo.pre.model.camera.CameraInfo cameraInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 for an instance not yet seen in this parcel; any other value is the number
    // it was first written under.
    int identity = identityMap.getKey(cameraInfo);
    if (identity != -1) {
      // already written: only its identity goes out again
      parcel.writeInt(identity);
    } else {
      // The new instance gets the next identity number, which read later uses to register it.
      identity = identityMap.put(cameraInfo);
      parcel.writeInt(identity);
      parcel.writeInt(cameraInfo.realmGet$channelNo());
      parcel.writeString(cameraInfo.realmGet$ticket());
      // Booleans travel as int 1 or 0, and read turns only 1 back into true.
      parcel.writeInt(cameraInfo.realmGet$added() ? 1 : 0);
      parcel.writeInt(cameraInfo.realmGet$defence());
      parcel.writeInt(cameraInfo.realmGet$defencePlanEnable());
      parcel.writeString(cameraInfo.realmGet$streamBizUrl());
      parcel.writeInt(cameraInfo.realmGet$channelType());
      parcel.writeInt(cameraInfo.realmGet$permission());
      // The device channel is written inline with the shared map, so a channel reached twice goes
      // out in full once and afterwards only as its identity number.
      DeviceChannelInfo$$Parcelable.write(cameraInfo.realmGet$deviceChannel(), parcel, flags, identityMap);
      parcel.writeString(cameraInfo.realmGet$inviterName());
      parcel.writeString(cameraInfo.realmGet$deviceSerial());
      parcel.writeInt(cameraInfo.realmGet$alarmCount());
      parcel.writeString(cameraInfo.realmGet$capability());
      parcel.writeInt(cameraInfo.realmGet$powerStatus());
      parcel.writeString(cameraInfo.realmGet$cameraId());
      parcel.writeInt(cameraInfo.realmGet$voiceChannelNo());
      parcel.writeString(cameraInfo.realmGet$bigThumbnailUrl());
      parcel.writeInt(cameraInfo.realmGet$videoLevel());
      parcel.writeInt(cameraInfo.realmGet$forceStreamType());
      parcel.writeString(cameraInfo.realmGet$cameraName());
      parcel.writeInt(cameraInfo.realmGet$isShared());
      parcel.writeInt(cameraInfo.realmGet$status());
    }
  }

  public static com.videogo.pre.model.camera.CameraInfo read(Parcel parcel, IdentityCollection identityMap) {
    // Every record starts with an identity number, matching what write emits first.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        // A slot that is still reserved means the parcel refers back to an object whose reading
        // has not finished.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.videogo.pre.model.camera.CameraInfo) identityMap.get(identity);
    }
    // reserve a slot so that a loop back to this instance can be detected while reading
    int reservation = identityMap.reserve();
    com.videogo.pre.model.camera.CameraInfo cameraInfo = new com.videogo.pre.model.camera.CameraInfo();
    // The empty instance is stored in the reserved slot before any field, including the nested
    // channel, is read.
    identityMap.put(reservation, cameraInfo);
    // Fields are read in exactly the order write emits them; reordering only one side shifts every
    // later value into the wrong field.
    cameraInfo.realmSet$channelNo(parcel.readInt());
    cameraInfo.realmSet$ticket(parcel.readString());
    cameraInfo.realmSet$added(parcel.readInt() == 1);
    cameraInfo.realmSet$defence(parcel.readInt());
    cameraInfo.realmSet$defencePlanEnable(parcel.readInt());
    cameraInfo.realmSet$streamBizUrl(parcel.readString());
    cameraInfo.realmSet$channelType(parcel.readInt());
    cameraInfo.realmSet$permission(parcel.readInt());
    cameraInfo.realmSet$deviceChannel(DeviceChannelInfo$$Parcelable.read(parcel, identityMap));
    cameraInfo.realmSet$inviterName(parcel.readString());
    cameraInfo.realmSet$deviceSerial(parcel.readString());
    cameraInfo.realmSet$alarmCount(parcel.readInt());
    cameraInfo.realmSet$capability(parcel.readString());
    cameraInfo.realmSet$powerStatus(parcel.readInt());
    cameraInfo.realmSet$cameraId(parcel.readString());
    cameraInfo.realmSet$voiceChannelNo(parcel.readInt());
    cameraInfo.realmSet$bigThumbnailUrl(parcel.readString());
    cameraInfo.realmSet$videoLevel(parcel.readInt());
    cameraInfo.realmSet$forceStreamType(parcel.readInt());
    cameraInfo.realmSet$cameraName(parcel.readString());
    cameraInfo.realmSet$isShared(parcel.readInt());
    cameraInfo.realmSet$status(parcel.readInt());
    // Registers the finished object under the identity number from the parcel, so later references
    // with that number return this same instance.
    identityMap.put(identity, cameraInfo);
    return cameraInfo;
  }

  @Override
  public CameraInfo getParcel() {
    return cameraInfo;
  }
}
