/*
 * Parses the capability text once, in the constructor, and keeps the result. Every getter is only
 * a lookup through getInt on that kept object, so later calls never parse again.
 */
package com.videogo.pre.model.device.ability;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stream capabilities of a device, read from the JSON text the server gives as
 * ezDeviceCapability (keys "V3", "V3Sec", "DirectR"). Absent keys, an empty text or text that is
 * not JSON give 0.
 */
public class EZDeviceCapability {

    /**
     * Null when the text was empty or did not parse; getInt checks for null first, so no getter
     * throws.
     */
    private final JSONObject values;

    public EZDeviceCapability(String ezDeviceCapability) {
        JSONObject json = null;
        if (!TextUtils.isEmpty(ezDeviceCapability)) {
            try {
                json = new JSONObject(ezDeviceCapability);
            } catch (JSONException e) {
                // Malformed text is absorbed here rather than thrown: a truncated object leaves
                // values null, and then all three flags read 0.
                json = null;
            }
        }
        values = json;
    }

    /** 1 when the device speaks P2P version 3. */
    public int getV3() {
        return getInt("V3");
    }

    /** 1 when the device speaks encrypted P2P version 3 (needs the link key). */
    public int getV3Sec() {
        return getInt("V3Sec");
    }

    /** 1 when the device can connect back to the phone's reverse server. */
    public int getDirectR() {
        return getInt("DirectR");
    }

    private int getInt(String key) {
        // optInt also converts a numeric string, so {"V3":"1"} gives 1, while a non-numeric value
        // gives 0.
        return values == null ? 0 : values.optInt(key);
    }
}
