package com.videogo.util;

import android.content.Context;

import unnamed.LocalInfo;

/**
 * The device passwords the user entered, kept per account and device serial.
 */
public final class DevPwdUtil {
    private DevPwdUtil() {
    }

    /**
     * The password kept in the store (a preferences file) for the user's device, or null when
     * none was kept. A device that cannot change its password (supportModifyPwd 0) shares one
     * entry between the accounts that see it.
     */
    public static String getDevicePassword(String store, String serial, String userName, int supportModifyPwd) {
        String key = supportModifyPwd == 1 ? userName + "/" + serial : serial;
        return LocalInfo.getInstance().appContext.getSharedPreferences(store, Context.MODE_PRIVATE).getString(key, null);
    }
}
