/*
 * Wraps a P2PInfo for passing through a Parcel, writing the device serial and then its list of
 * server entries. The list is handed to P2PServerInfo.RealmListParcelConverter in both directions,
 * so write and read must use the same converter and the same order. An IdentityCollection shared
 * across one write or read records each P2PInfo only once. During reading, the same collection
 * detects a loop.
 */
package com.videogo.pre.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import org.parceler.ParcelWrapper;

/**
 * 设备的P2P服务器信息
 */
public class P2PInfo$$Parcelable
        implements Parcelable, ParcelWrapper<P2PInfo> {

    /**
     * createFromParcel reads with a new IdentityCollection, so identities never carry over between
     * separate parcels.
     */
    public static final Parcelable.Creator<com.videogo.pre.model.device.P2PInfo$$Parcelable> CREATOR = new Parcelable.Creator<com.videogo.pre.model.device.P2PInfo$$Parcelable>() {
        @Override
        public final com.videogo.pre.model.device.P2PInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.videogo.pre.model.device.P2PInfo$$Parcelable(
                    com.videogo.pre.model.device.P2PInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public final com.videogo.pre.model.device.P2PInfo$$Parcelable[] newArray(int size) {
            return new com.videogo.pre.model.device.P2PInfo$$Parcelable[size];
        }
    };
    private P2PInfo p2PInfo;

    public P2PInfo$$Parcelable(P2PInfo p2PInfo) {
        this.p2PInfo = p2PInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(p2PInfo, parcel, flags, new IdentityCollection());
    }

    /**
     * A repeated instance writes only its earlier identity and none of its fields.
     */
    public static void write(P2PInfo p2PInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // an instance written before is referenced only by its identity
        int identity = identityMap.getKey(p2PInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(p2PInfo));
        parcel.writeString(p2PInfo.realmGet$deviceSerial());
        // A new converter is made per call; it writes the list after the serial, and read relies
        // on that order.
        new P2PServerInfo.RealmListParcelConverter().toParcel(p2PInfo.realmGet$serverInfos(), parcel);
    }

    @Override
    public P2PInfo getParcel() {
        return p2PInfo;
    }

    /**
     * Throws ParcelerRuntimeException if the identity is still reserved, which means this P2PInfo
     * is already mid-read further up the same call chain.
     */
    public static P2PInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (P2PInfo) identityMap.get(identity);
        }
        // reserve a slot so that instance loops can be detected while reading
        int reservation = identityMap.reserve();
        P2PInfo p2PInfo = new P2PInfo();
        identityMap.put(reservation, p2PInfo);
        p2PInfo.realmSet$deviceSerial(parcel.readString());
        // The converter's result is cast to RealmList to fit the raw accessor; any other
        // collection type would fail here with ClassCastException.
        p2PInfo.realmSet$serverInfos((RealmList) new P2PServerInfo.RealmListParcelConverter().fromParcel(parcel));
        identityMap.put(identity, p2PInfo);
        return p2PInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
