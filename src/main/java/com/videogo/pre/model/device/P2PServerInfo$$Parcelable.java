/*
 * Wraps a P2PServerInfo for a Parcel, writing an identity int followed by the port and the raw ip.
 * write and read take a shared IdentityCollection, so one server object referenced twice is
 * written once and read back as a single instance. writeToParcel and CREATOR each start a new
 * collection for a standalone object.
 */
package com.videogo.pre.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import org.parceler.ParcelWrapper;

public class P2PServerInfo$$Parcelable
        implements Parcelable, ParcelWrapper<P2PServerInfo> {

    public static final Parcelable.Creator<com.videogo.pre.model.device.P2PServerInfo$$Parcelable> CREATOR = new Parcelable.Creator<com.videogo.pre.model.device.P2PServerInfo$$Parcelable>() {
        @Override
        public final com.videogo.pre.model.device.P2PServerInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.videogo.pre.model.device.P2PServerInfo$$Parcelable(
                    com.videogo.pre.model.device.P2PServerInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public final com.videogo.pre.model.device.P2PServerInfo$$Parcelable[] newArray(int size) {
            return new com.videogo.pre.model.device.P2PServerInfo$$Parcelable[size];
        }
    };
    private P2PServerInfo p2PServerInfo;

    public P2PServerInfo$$Parcelable(P2PServerInfo p2PServerInfo) {
        this.p2PServerInfo = p2PServerInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(p2PServerInfo, parcel, flags, new IdentityCollection());
    }

    /**
     * When getKey finds the instance, it returns that instance's identity and only this int is
     * written; -1 means the instance is being seen for the first time.
     */
    public static void write(P2PServerInfo p2PServerInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // an instance written before is referenced only by its identity
        int identity = identityMap.getKey(p2PServerInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(p2PServerInfo));
        // The port is written before the ip; read must keep this order or the int and the string
        // would be misread.
        parcel.writeInt(p2PServerInfo.realmGet$port());
        // The raw stored address is written, not the converted one that getIp may return.
        parcel.writeString(p2PServerInfo.realmGet$ip());
    }

    @Override
    public P2PServerInfo getParcel() {
        return p2PServerInfo;
    }

    /**
     * A stored identity that is still reserved means the object is already being built in this
     * read, so reading stops with an exception.
     */
    public static P2PServerInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (P2PServerInfo) identityMap.get(identity);
        }
        // reserve a slot so that instance loops can be detected while reading
        int reservation = identityMap.reserve();
        P2PServerInfo p2PServerInfo = new P2PServerInfo();
        // Holding the reserved slot while the fields are read is what lets isReserved flag a loop.
        identityMap.put(reservation, p2PServerInfo);
        p2PServerInfo.realmSet$port(parcel.readInt());
        p2PServerInfo.realmSet$ip(parcel.readString());
        identityMap.put(identity, p2PServerInfo);
        return p2PServerInfo;
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel carries no file descriptors.
        return 0;
    }

}
