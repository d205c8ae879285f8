/*
 * Answers domain lookups for an area from the single stored AreaDomain. Any other area gets null,
 * which leaves the caller to ask the server.
 */
package com.videogo.data.constant;

import android.text.TextUtils;

import com.videogo.pre.model.config.AreaDomain;

import unnamed.AreaStore;

/**
 * The server domains the phone already knows for an area: those of the stored area, so that
 * switching to it again needs no call to the server.
 */
public final class ServerAddressManager {

    private ServerAddressManager() {
    }

    public static boolean isLocalArea(int areaId) {
        AreaDomain domain = AreaStore.getAreaDomain();
        // Local only when the ids match and the API domain is non-empty; for example, stored area
        // 5 with an empty apiDomain makes isLocalArea(5) false.
        return domain.getAreaId() == areaId && !TextUtils.isEmpty(domain.realmGet$apiDomain());
    }

    public static String getApiDomain(int areaId) {
        return isLocalArea(areaId) ? AreaStore.getAreaDomain().realmGet$apiDomain() : null;
    }

    public static String getWebDomain(int areaId) {
        // Returned only when the API domain is present, and may itself still be null or empty.
        return isLocalArea(areaId) ? AreaStore.getAreaDomain().realmGet$webDomain() : null;
    }
}
