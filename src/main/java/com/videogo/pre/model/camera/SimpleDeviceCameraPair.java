/*
 * Names a channel by reference and carries it between Android pages as a Parcelable. The two
 * public constructors choose the cloud or the local form. writeToParcel and CREATOR must keep the
 * same field order.
 */
package com.videogo.pre.model.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel named by reference only, to pass between pages: a cloud device's serial and channel,
 * or a local device's stored id, channel and channel type.
 */
public class SimpleDeviceCameraPair implements Parcelable {
    private final boolean local;
    private final String deviceSerial;
    private final long deviceDbId;
    private final int channelNo;
    private final int channelType;

    /**
     * Cloud form: local is false, and deviceDbId and channelType are 0.
     */
    public SimpleDeviceCameraPair(String deviceSerial, int channelNo) {
        this(false, deviceSerial, 0, channelNo, 0);
    }

    /**
     * Local form: deviceSerial is null.
     */
    public SimpleDeviceCameraPair(long deviceDbId, int channelNo, int channelType) {
        this(true, null, deviceDbId, channelNo, channelType);
    }

    private SimpleDeviceCameraPair(boolean local, String deviceSerial, long deviceDbId, int channelNo, int channelType) {
        this.local = local;
        this.deviceSerial = deviceSerial;
        this.deviceDbId = deviceDbId;
        this.channelNo = channelNo;
        this.channelType = channelType;
    }

    public boolean isLocal() {
        return local;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public long getDeviceDbId() {
        return deviceDbId;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public int getChannelType() {
        return channelType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as 1 or 0. A null deviceSerial in the local form is written and
        // read back as null.
        dest.writeInt(local ? 1 : 0);
        dest.writeString(deviceSerial);
        dest.writeLong(deviceDbId);
        dest.writeInt(channelNo);
        dest.writeInt(channelType);
    }

    public static final Creator<SimpleDeviceCameraPair> CREATOR = new Creator<SimpleDeviceCameraPair>() {
        @Override
        public SimpleDeviceCameraPair createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the order writeToParcel
            // wrote them: local, serial, id, channel, type. Reordering either side mixes up the
            // fields.
            return new SimpleDeviceCameraPair(in.readInt() == 1, in.readString(), in.readLong(), in.readInt(), in.readInt());
        }

        @Override
        public SimpleDeviceCameraPair[] newArray(int size) {
            return new SimpleDeviceCameraPair[size];
        }
    };
}
