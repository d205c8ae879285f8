/*
 * Holds the account's area with its API and web domains. Only the area id and name have public
 * accessors; webDomain and apiDomain are reached through the realmGet$ and realmSet$ methods of
 * AreaInfoRealmInterface.
 */
package com.videogo.pre.model.config;

import unnamed.AreaInfoRealmInterface;

/** The area of the account (its id and name) with the domains of its API and web servers. */
public class AreaDomain implements AreaInfoRealmInterface {

    int areaId;

    String areaName;

    String webDomain;

    String apiDomain;

    /**
     * The public getters and setters call the realmGet$ and realmSet$ methods instead of touching
     * the fields, so an override of those methods decides what they read and write.
     */
    public int getAreaId() {
        return realmGet$areaId();
    }

    public void setAreaId(int areaId) {
        realmSet$areaId(areaId);
    }

    public String getAreaName() {
        return realmGet$areaName();
    }

    public void setAreaName(String areaName) {
        realmSet$areaName(areaName);
    }

    @Override
    public int realmGet$areaId() {
        return areaId;
    }

    @Override
    public void realmSet$areaId(int areaId) {
        this.areaId = areaId;
    }

    @Override
    public String realmGet$areaName() {
        return areaName;
    }

    @Override
    public void realmSet$areaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String realmGet$webDomain() {
        return webDomain;
    }

    @Override
    public void realmSet$webDomain(String webDomain) {
        this.webDomain = webDomain;
    }

    @Override
    public String realmGet$apiDomain() {
        return apiDomain;
    }

    @Override
    public void realmSet$apiDomain(String apiDomain) {
        this.apiDomain = apiDomain;
    }
}
