/*
 * Stores one gray-release switch as a Realm row keyed by grayType, so a database holds at most one
 * row per type. GrayConfigType reads switchStatus from these rows.
 */
package com.videogo.pre.model.config;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import unnamed.GrayConfigRealmInterface;

/** One gray-release switch of the account: its type number, description and value as text
 * ("1"/"0" for on/off, or a number). */
@RealmClass
public class GrayConfig implements RealmModel, GrayConfigRealmInterface {
    @PrimaryKey
    int grayType;
    String desc;
    String switchStatus;

    /**
     * Realm needs this no-argument constructor to create the rows it reads from the database.
     */
    public GrayConfig() {
    }

    /**
     * Writes the fields directly. On an object not yet stored in Realm, this has the same effect
     * as going through the realmSet$ methods.
     */
    public GrayConfig(int grayType, String desc, String switchStatus) {
        this.grayType = grayType;
        this.desc = desc;
        this.switchStatus = switchStatus;
    }

    public void setGrayType(int grayType) {
        realmSet$grayType(grayType);
    }

    /**
     * Goes through realmGet$switchStatus, so a row managed by Realm returns its stored value.
     */
    public String getSwitchStatus() {
        return realmGet$switchStatus();
    }

    @Override
    public int realmGet$grayType() {
        return grayType;
    }

    @Override
    public void realmSet$grayType(int grayType) {
        this.grayType = grayType;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public String realmGet$switchStatus() {
        return switchStatus;
    }

    @Override
    public void realmSet$switchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }
}
