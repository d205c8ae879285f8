/*
 * Holds a device's P2P server list as a Realm model keyed by serial and marked for Parceler; all
 * access goes through the realm accessors that a proxy overrides.
 */
package com.videogo.pre.model.device;

import io.realm.RealmList;

import java.util.List;

import org.parceler.Parcel;

import unnamed.P2PInfoRealmInterface;
import io.realm.annotations.RealmClass;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * 设备的P2P服务器信息
 */
@RealmClass
@Parcel
public class P2PInfo implements RealmModel, P2PInfoRealmInterface {
    @PrimaryKey
    String deviceSerial;
    /**
     * 服务器信息
     */
    RealmList<P2PServerInfo> serverInfos;

    public P2PInfo() {
        // Realm proxies set up their object context when constructed
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public void setDeviceSerial(String deviceSerial) {
        realmSet$deviceSerial(deviceSerial);
    }

    /**
     * Returns the stored list itself, or null if none was ever set.
     */
    public List<P2PServerInfo> getServerInfos() {
        return realmGet$serverInfos();
    }

    /**
     * Java picks this overload at compile time for a RealmList argument or a literal null. It
     * stores that very list, so passing null clears the stored list.
     */
    public void setServerInfos(RealmList<P2PServerInfo> serverInfos) {
        realmSet$serverInfos(serverInfos);
    }

    /**
     * A null argument leaves the current list untouched. Otherwise the entries are copied into a
     * new RealmList that replaces the old one, so later changes to the caller's list are not seen
     * here.
     */
    public void setServerInfos(List<P2PServerInfo> serverInfos) {
        if (null == serverInfos){
            return;
        }
        realmSet$serverInfos(new RealmList<>());
        realmGet$serverInfos().addAll(serverInfos);
    }

    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public RealmList realmGet$serverInfos() {
        return serverInfos;
    }

    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void realmSet$serverInfos(RealmList serverInfos) {
        this.serverInfos = serverInfos;
    }
}
