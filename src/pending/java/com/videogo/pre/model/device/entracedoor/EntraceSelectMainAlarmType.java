package com.videogo.pre.model.device.entracedoor;

import com.videogo.device.UniqueDeviceModel;

import unnamed.AppResourceIds.DrawableIds;
import unnamed.AppResourceIds.StringIds;

/**
 * Maps a door-log (major, minor) code pair to a label and icon. The lists below are offered for
 * selection.
 */
public enum EntraceSelectMainAlarmType {
    OPEN_DOOR(5, 21, StringIds.open_door, DrawableIds.open_alarm),//1
    CLOSE_DOOR(5, 22, StringIds.close_door, DrawableIds.close_alarm),
    POWER_ON(2, 1024, StringIds.device_power_on, DrawableIds.electrify_alarm),
    TAMPER_ALARM(1, 1028, StringIds.tamper_alarm, DrawableIds.tamper_alarm),
    ILLEGAL_CARD(5, 9, StringIds.illegal_card, DrawableIds.card_alarm),
    ILLEGAL_FINGERPRINT(5, 39, StringIds.illegal_fingerprint, DrawableIds.fingerprint_alarm),
    INPUT_ALARM(1, 1032, StringIds.alarm_input, DrawableIds.input_alarm),

    OPEN_DOOR_ERROR(5, 27, StringIds.device_set_door_open_error, DrawableIds.open_alarm),

    OPEN_DOOR_TIMEOUT(5, 28, StringIds.device_set_door_open_timeout, DrawableIds.open_alarm),

    FINGERPRINT_NOT_EXIST(5, 49, StringIds.device_set_fingerprint_not_exist, DrawableIds.fingerprint_alarm),;

    public int logMajor;//日志主类型
    public int logMinjor;//日志次类型
    public int typeName;//名称
    public int resId;//在手机上显示的图标

    /**
     * Used for every model except DS_K1T8003. It has no timeout, error or missing-fingerprint
     * entries.
     */
    public static EntraceSelectMainAlarmType[] defaults = {OPEN_DOOR, CLOSE_DOOR,
            POWER_ON, TAMPER_ALARM, ILLEGAL_CARD, ILLEGAL_FINGERPRINT, INPUT_ALARM
    };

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
     * Both codes must match, since a minor code such as 1028 recurs under different major codes.
     * Returns null when no constant matches.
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
     * A model text that fromText does not map to DS_K1T8003 gets the default list.
     */
    public static EntraceSelectMainAlarmType[] getFilterTypeByModel(String model) {
        return UniqueDeviceModel.Companion.fromText(model) == UniqueDeviceModel.DS_K1T8003 ? k1t8003mf : defaults;
    }
}
