/*
 * Maps entrance-door log code pairs (a major and a minor type) to the string and icon resources of
 * the alarm types a user can pick, and chooses which subset to offer for a device model.
 */
package com.videogo.pre.model.device.entracedoor;

import com.videogo.device.UniqueDeviceModel;

import com.hikvision.hikconnect.R;

public enum EntraceSelectMainAlarmType {
    OPEN_DOOR(5, 21, R.string.open_door, R.drawable.open_alarm),//1
    CLOSE_DOOR(5, 22, R.string.close_door, R.drawable.close_alarm),
    POWER_ON(2, 1024, R.string.device_power_on, R.drawable.electrify_alarm),
    TAMPER_ALARM(1, 1028, R.string.tamper_alarm, R.drawable.tamper_alarm),
    ILLEGAL_CARD(5, 9, R.string.illegal_card, R.drawable.card_alarm),
    ILLEGAL_FINGERPRINT(5, 39, R.string.illegal_fingerprint, R.drawable.fingerprint_alarm),
    INPUT_ALARM(1, 1032, R.string.alarm_input, R.drawable.input_alarm),

    OPEN_DOOR_ERROR(5, 27, R.string.device_set_door_open_error, R.drawable.open_alarm),

    OPEN_DOOR_TIMEOUT(5, 28, R.string.device_set_door_open_timeout, R.drawable.open_alarm),

    FINGERPRINT_NOT_EXIST(5, 49, R.string.device_set_fingerprint_not_exist, R.drawable.fingerprint_alarm),;

    public int logMajor;//日志主类型
    public int logMinjor;//日志次类型
    public int typeName;//名称
    public int resId;//在手机上显示的图标

    /**
     * Seven types offered to every model that getFilterTypeByModel does not resolve to DS_K1T8003.
     */
    public static EntraceSelectMainAlarmType[] defaults = {OPEN_DOOR, CLOSE_DOOR,
            POWER_ON, TAMPER_ALARM, ILLEGAL_CARD, ILLEGAL_FINGERPRINT, INPUT_ALARM
    };

    /**
     * Nine types for DS_K1T8003: INPUT_ALARM from defaults is left out, and the open-timeout,
     * open-error and fingerprint-not-exist types are added.
     */
    public static EntraceSelectMainAlarmType[] k1t8003mf = {OPEN_DOOR, OPEN_DOOR_TIMEOUT, OPEN_DOOR_ERROR, CLOSE_DOOR,
            POWER_ON, TAMPER_ALARM, ILLEGAL_CARD, ILLEGAL_FINGERPRINT, FINGERPRINT_NOT_EXIST
    };

    EntraceSelectMainAlarmType(int logMajor, int logMinjor, int typeName, int resId) {
        this.logMajor = logMajor;
        this.logMinjor = logMinjor;
        this.resId = resId;
        this.typeName = typeName;
    }

    /**
     * Scans all constants in declaration order and returns the one whose major and minor both
     * match, or null if none does. For example, (5, 21) gives OPEN_DOOR and (5, 23) gives null.
     */
    public static EntraceSelectMainAlarmType getEntraceAlarmType(int major, int minjor) {
        for (EntraceSelectMainAlarmType alarm : EntraceSelectMainAlarmType.values()) {
            if (alarm.logMinjor == minjor && alarm.logMajor == major) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Any model text that fromText does not resolve to DS_K1T8003 gets defaults.
     */
    public static EntraceSelectMainAlarmType[] getFilterTypeByModel(String model) {
        return UniqueDeviceModel.Companion.fromText(model) == UniqueDeviceModel.DS_K1T8003 ? k1t8003mf : defaults;
    }
}
