/*
 * Maps a numeric alarm type id from the server or a push to a fixed constant. Each constant
 * carries its text resource and the placeholder images used when the alarm has no picture. Lookup
 * scans every constant and falls back to UNKNOWN, so callers never get null for an unlisted id.
 */
package com.videogo.alarm;

import com.hikvision.hikconnect.R;

/**
 * The alarm types the app names, by the id the server and the pushes use.
 */
public enum AlarmType {
    /**
     * UNKNOWN is the fallback for any unlisted id, and it is also what an explicit id of -1
     * matches.
     */
    UNKNOWN(-1, R.string.alarm_type_unknown),
    BODY_ALARM(1, R.string.alarm_type_body),
    DOOR_ALARM(2, R.string.alarm_type_door),
    SMOKE_ALARM(3, R.string.alarm_type_smoke),
    GAS_ALARM(4, R.string.alarm_type_gas),
    WATER_ALARM(5, R.string.alarm_type_water),
    URGENT_BUTTON_ALARM(6, R.string.alarm_type_urgent_button),
    BABY_CRY_ALARM(7, R.string.alarm_type_baby_cry),
    MOVE_MAGNETOMETER_ALARM(8, R.string.alarm_type_move_magnetometer),
    DOORBELL_ALARM(9, R.string.alarm_type_doorbell),
    DETECTOR_IPC_LINK(10, R.string.alarm_type_detector_ipc_link);

    private final int id;
    private final int textResId;

    AlarmType(int id, int textResId) {
        this.id = id;
        this.textResId = textResId;
    }

    public int getId() {
        return id;
    }

    public int getTextResId() {
        return textResId;
    }

    /** The icon shown when an alarm has no picture. */
    public int getDrawableResId() {
        // Only UNKNOWN gets notify_bg; every listed type shares input_alarm.
        return this == UNKNOWN ? R.drawable.notify_bg : R.drawable.input_alarm;
    }

    /** The picture shown full size when an alarm has none. */
    public int getDetailDrawableResId() {
        return R.drawable.message_detail_load_failed;
    }

    /**
     * Linear scan over values(): for example, id 9 returns DOORBELL_ALARM, while 0 or 42 returns
     * UNKNOWN.
     */
    public static AlarmType getAlarmTypeById(int id) {
        for (AlarmType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
