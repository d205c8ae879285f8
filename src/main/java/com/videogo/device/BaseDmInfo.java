/*
 * Carries one chosen playback channel between Android components as a Parcelable. A Parcel is read
 * back by position, so writeToParcel and the Parcel constructor must handle the five fields in the
 * same order: type, serial, localDeviceId, channelNo, channelType. Android rebuilds the object and
 * its arrays through CREATOR.
 */
package com.videogo.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel picked for playback: type 35 is a cloud channel (serial and channel number), any
 * other type a local device channel (local device id, channel number and type).
 */
public class BaseDmInfo implements Parcelable {
    public int type;
    public String serial;
    public long localDeviceId;
    public int channelNo;
    public int channelType;

    public BaseDmInfo() {
    }

    /**
     * Reads in exactly writeToParcel's order, so a new field must go at the same position in both
     * methods.
     */
    protected BaseDmInfo(Parcel in) {
        type = in.readInt();
        serial = in.readString();
        localDeviceId = in.readLong();
        channelNo = in.readInt();
        channelType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(serial);
        dest.writeLong(localDeviceId);
        dest.writeInt(channelNo);
        dest.writeInt(channelType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseDmInfo> CREATOR = new Creator<BaseDmInfo>() {
        @Override
        public BaseDmInfo createFromParcel(Parcel in) {
            return new BaseDmInfo(in);
        }

        @Override
        public BaseDmInfo[] newArray(int size) {
            return new BaseDmInfo[size];
        }
    };
}
