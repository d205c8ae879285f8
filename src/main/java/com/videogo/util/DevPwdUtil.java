/*
 * Keeps one JSON object that maps a key to a password. Saves read the current store from
 * LocalInfo, add or replace one entry, and write the result back to both the field and the
 * preferences. Lookups are handed the store text and parse it themselves.
 */
package com.videogo.util;

import android.text.TextUtils;

import com.videogo.pre.model.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AreaRequestParams;
import unnamed.LocalInfo;

/**
 * The passwords users typed for their cloud devices, kept as JSON text in LocalInfo.passwordStore
 * (saved in its preferences). A device that can change its password (support_modify_pwd 1) keeps
 * it per user, as the accounts sharing it may know different ones; other devices per serial.
 */
public final class DevPwdUtil {

    private DevPwdUtil() {
    }

    public static void savePassword(String serial, String password, int supportModifyPwd) {
        UserInfo user = AreaRequestParams.getSavedUser();
        // Without a saved user the username is empty, so a device that can change its password is
        // keyed "/" + serial.
        put(key(serial, user == null ? "" : user.getUsername(), supportModifyPwd), password);
    }

    public static void saveDevicePassword(String serial, String password) {
        put(key(serial, "", 0), password);
    }

    /** The password kept in store for the device, or null. */
    public static String getDevicePassword(String store, String serial, String username, int supportModifyPwd) {
        String key = key(serial, username, supportModifyPwd);
        JSONObject passwords = read(store);
        return passwords.has(key) ? passwords.optString(key) : null;
    }

    private static String key(String serial, String username, int supportModifyPwd) {
        // Example: serial S1 and user u1 give "u1/S1" when supportModifyPwd is 1, and "S1" for any
        // other value.
        return supportModifyPwd == 1 ? username + "/" + serial : serial;
    }

    private static JSONObject read(String store) {
        try {
            // Empty or unparseable text reads as an empty object, so the next put starts a new
            // store holding only its own entry.
            return TextUtils.isEmpty(store) ? new JSONObject() : new JSONObject(store);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Synchronized so that two saves cannot both read the old store, which would let one write
     * drop the other's entry.
     */
    private static synchronized void put(String key, String password) {
        LocalInfo info = LocalInfo.getInstance();
        JSONObject passwords = read(info.passwordStore);
        try {
            passwords.put(key, password);
        } catch (JSONException e) {
            return;
        }
        info.passwordStore = passwords.toString();
        info.preferences.edit().putString("password_store", info.passwordStore).apply();
    }
}
