/*
 * Sorts a device's model text into a category by its prefix. getDeviceModel normalises the text,
 * then walks the entries in declaration order and returns the first one with a key that starts the
 * text. Each entry holds its category and its array of prefixes, which getCategory and getKey
 * return.
 */
package com.videogo.device;

import java.util.Locale;

/**
 * Model table: each entry names the model-number prefixes ("keys") that belong to it and its
 * category. A model text is matched case-insensitively against the keys, in declaration order, so
 * more specific prefixes come first.
 */
public enum DeviceModel {
    DOORDSK(DeviceCategory.DOOR_STATION, "DS-K"),
    W2S(DeviceCategory.ROUTER, "CS-W2S", "W2S"),
    SCP_AXIOM(DeviceCategory.ALARM_BOX, "DS-PWA", "AXIOM"),
    SCP(DeviceCategory.ALARM_BOX, "DS-19A", "SCP"),
    PYRONIX(DeviceCategory.ALARM_BOX, "PYRONIX"),
    NVR(DeviceCategory.NETWORK_VIDEO_RECORDER, "DS-76", "DS-77", "DS-78", "DS-86", "DS-96", "NVR"),
    DVR(DeviceCategory.DIGITAL_VIDEO_RECORDER, "DS-72", "DS-73", "DS-81", "DS-90", "DVR"),
    IPC(DeviceCategory.IP_CAMERA, "CS-", "DS-2", "IPC"),
    OTHER(DeviceCategory.OTHER);

    private final DeviceCategory category;
    private final String[] key;

    DeviceModel(DeviceCategory category, String... key) {
        this.category = category;
        this.key = key;
    }

    public String[] getKey() {
        return key;
    }

    public DeviceCategory getCategory() {
        return category;
    }

    public boolean isCamera() {
        return category == DeviceCategory.IP_CAMERA;
    }

    /**
     * The entry one of whose keys starts the given model text; OTHER when none does or the text
     * is empty.
     */
    public static DeviceModel getDeviceModel(String model) {
        if (model == null) {
            return OTHER;
        }
        // Trimming and upper-casing in a fixed locale let " ds-7608ni " match the key "DS-76",
        // whatever the phone's language.
        String text = model.trim().toUpperCase(Locale.US);
        // Declaration order settles overlaps: "cs-w2s-x" becomes "CS-W2S-X", which W2S claims
        // before IPC's broader "CS-" is tried.
        for (DeviceModel deviceModel : values()) {
            for (String k : deviceModel.key) {
                if (text.startsWith(k)) {
                    return deviceModel;
                }
            }
        }
        // OTHER has no keys, so the loop never returns it; only this fallback does, also for empty
        // or blank text.
        return OTHER;
    }
}
