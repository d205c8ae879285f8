/*
 * Holds the P2P key, with its salt index, version and expiry, as a Realm row referenced from
 * P2PConfigInfo.secret. The class has public getters but no public setters, so values are written
 * only through the realmSet$ methods.
 */
package com.videogo.pre.model.config;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import unnamed.EncryptedDataRealmInterface;

/** The P2P v3 key of the account: data is the key as text ("[1, 2, ...]", 32 values), with its
 * salt index, version and expiry (seconds). */
@RealmClass
public class P2PSecret implements RealmModel, EncryptedDataRealmInterface {
    int version;
    int saltIndex;
    /**
     * getData returns this string as stored; nothing in this class parses it.
     */
    String data;
    long expireTime;

    /**
     * Each getter goes through its realmGet$ method, so a row managed by Realm returns the stored
     * value rather than the plain field.
     */
    public int getVersion() {
        return realmGet$version();
    }

    public int getSaltIndex() {
        return realmGet$saltIndex();
    }

    public String getData() {
        return realmGet$data();
    }

    public long getExpireTime() {
        return realmGet$expireTime();
    }

    @Override
    public int realmGet$version() {
        return version;
    }

    @Override
    public void realmSet$version(int version) {
        this.version = version;
    }

    @Override
    public int realmGet$saltIndex() {
        return saltIndex;
    }

    @Override
    public void realmSet$saltIndex(int saltIndex) {
        this.saltIndex = saltIndex;
    }

    @Override
    public String realmGet$data() {
        return data;
    }

    @Override
    public void realmSet$data(String data) {
        this.data = data;
    }

    @Override
    public long realmGet$expireTime() {
        return expireTime;
    }

    @Override
    public void realmSet$expireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
