/*
 * Maps the major and minor codes of an entrance-door log entry to the string and icon resources
 * used to show that entry as an item. The set of codes is much wider than in
 * EntraceSelectMainAlarmType, and it contains every pair declared there, each with its own text
 * resource here. getEntraceAlarmType is the only lookup: it takes the pair from a log entry and
 * returns the constant, or null for an undeclared pair. The same minor value recurs under
 * different majors, so a lookup must match both numbers.
 */
package com.videogo.pre.model.device.entracedoor;

import com.hikvision.hikconnect.R;

public enum EntraceShowItemAlarmType {

    /**
     * Constant order is the scan order of getEntraceAlarmType. Because no (major, minor) pair is
     * declared twice, reordering constants changes no lookup result.
     */
    OPEN_DOOR_LOCK(5, 21, R.string.open_door_lock, R.drawable.open_alarm),//1

    /**
     * (5, 27) and (5, 28) are OPEN_DOOR_ERROR and OPEN_DOOR_TIMEOUT in EntraceSelectMainAlarmType.
     * Here they use different text, for example open_door_abnormal instead of
     * device_set_door_open_error.
     */
    OPEN_DOOR_ABNORMAL(5, 27, R.string.open_door_abnormal, R.drawable.open_alarm),
    OPEN_DOOR_TIMEOUT(5, 28, R.string.open_door_timeout, R.drawable.open_alarm),

    CLOSE_DOOR(5, 22, R.string.close_door_lock, R.drawable.close_alarm),
    /**
     * Minor 1024 is also REMOTE_OPEN_DOOR under major 3, so the minor alone does not identify an
     * entry.
     */
    POWER_ON(2, 1024, R.string.device_power_on_activate, R.drawable.electrify_alarm),

    /**
     * Major 1 minors 1028 to 1031 reuse the minors of four major 3 entries: REMOTE_MANUAL_TIMING,
     * REMOTE_NTP_AUTO_TIMING, REMOTE_CLEAR_CARD_NOS and REMOTE_RESET_DEFAULT_PARAMS. Minor 1031
     * also appears a third time, as NET_WORK_RESUME under major 2.
     */
    TAMPER_ALARM(1, 1028, R.string.tamper_alarm_item, R.drawable.tamper_alarm),
    TAMPER_RESUME(1, 1029, R.string.tamper_alarm_resume, R.drawable.tamper_alarm),
    CARD_TAMPER_ALARM(1, 1030, R.string.card_tamper_alarm, R.drawable.tamper_alarm),
    CARD_TAMPER_RESUME(1, 1031, R.string.card_tamper_resume, R.drawable.tamper_alarm),
    /**
     * Minor 1039 is also UNBIND_CODE_INPUT under major 3.
     */
    SECURITY_TAMPER_ALARM(1, 1039, R.string.security_tamper_alarm, R.drawable.tamper_alarm),
    SECURITY_TAMPER_RESUME(1, 1040, R.string.security_tamper_resume, R.drawable.tamper_alarm),

    INPUT_ALARM(1, 1032, R.string.input_alarm, R.drawable.input_alarm),
    INPUT_RESUME(1, 1033, R.string.input_resume, R.drawable.input_alarm),

    CARD_PWD_FAIL(5, 3, R.string.card_pwd_fail, R.drawable.card_alarm),

    CARD_PWD_TIMEOUT(5, 4, R.string.card_pwd_timeout, R.drawable.card_alarm),
    CARD_PWD_OVER_TIME(5, 5, R.string.card_pwd_over_time, R.drawable.card_alarm),
    CARD_NO_RIGHT(5, 6, R.string.card_no_right, R.drawable.card_alarm),

    CARD_INVALID_PERIOD(5, 7, R.string.acrd_invalide_period, R.drawable.card_alarm),
    CARD_OUT_OF_DATE(5, 8, R.string.card_out_of_date, R.drawable.card_alarm),
    /**
     * Shares (5, 9) with ILLEGAL_CARD in EntraceSelectMainAlarmType but shows the card_null text.
     */
    ILLEGAL_CARD(5, 9, R.string.card_null, R.drawable.card_alarm),

    CARD_SNEAK_FAIL(5, 10, R.string.card_sneak_fail, R.drawable.card_alarm),
    CARD_NOT_BELONG_MULTI_GROUP(5, 12, R.string.card_not_belong_multigroup, R.drawable.card_alarm),
    CARD_INVALID_MULTI_VERIFY(5, 13, R.string.vard_invalide_multiverify, R.drawable.card_alarm),

    CARD_MULTI_VERIFY_SUPER_RIGHT_FAIL(5, 14, R.string.card_multi_super_right_fail, R.drawable.card_alarm),
    CARD_MULTI_VERIFY_REMOTE_RIGHT_FAIL(5, 15, R.string.card_multi_remote_right_fail, R.drawable.card_alarm),
    CARD_MULTI_VERIFY_NEED_REMOTE_OPEN(5, 33, R.string.card_multi_need_remote_open, R.drawable.card_alarm),
    CARD_MULTI_VERIFY_REPEAT_VERIFY(5, 35, R.string.card_multi_repeat_verify, R.drawable.card_alarm),
    CARD_MULTI_VERIFY_TIMEOUT(5, 36, R.string.card_multi_verify_timeout, R.drawable.card_alarm),

    /**
     * Minors 39 to 49 here interleave with the fingerprint success codes 38, 40, 43 and 46
     * declared further down.
     */
    ILLEGAL_FINGERPRINT_COMPARE_FAIL(5, 39, R.string.fingerprint_compass_fail, R.drawable.fingerprint_alarm),
    ILLEGAL_FINGERPRINT_VERIFY_FAIL(5, 41, R.string.fingerprint_verify_fail, R.drawable.fingerprint_alarm),
    ILLEGAL_FINGERPRINT_VERIFY_TIMEOUT(5, 42, R.string.fingerprint_verify_timeout, R.drawable.fingerprint_alarm),

    ILLEGAL_FINGERPRINT_PASSWORD_VERIFY_FAIL(5, 44, R.string.fingerprint_pwd_verify_fail, R.drawable.fingerprint_alarm),
    ILLEGAL_FINGERPRINT_PASSWORD_VERIFY_TIMEOUT(5, 45, R.string.fomherprint_pwd_verify_timeout, R.drawable.fingerprint_alarm),

    ILLEGAL_FINGERPRINT_PASSWORD_FAIL(5, 47, R.string.fingerprint_pwd_fail, R.drawable.fingerprint_alarm),
    ILLEGAL_FINGERPRINT_PASSWORD_TIMEOUT(5, 48, R.string.fingerprint_pwd_timeout, R.drawable.fingerprint_alarm),
    ILLEGAL_FINGERPRINT_INEXISTENCE(5, 49, R.string.fingerprint_inexistence, R.drawable.fingerprint_alarm),

    /**
     * Major 3 minors fall in two ranges, 80 to 135 and 1024 to 1050, and the declaration order
     * does not follow the numbers.
     */
    LOCAL_UPDATE_DEVICE(3, 90, R.string.device_set_local_update, R.drawable.entrance_update_alarms),

    REMOTE_REBOOT(3, 123, R.string.device_set_remote_reboot, R.drawable.entrance_reboot_alarms),
    REMOTE_UPDATE_DEVICE(3, 126, R.string.device_set_remote_update, R.drawable.entrance_update_alarms),

    /**
     * (3, 1024) resolves to this constant, while (2, 1024) resolves to POWER_ON.
     */
    REMOTE_OPEN_DOOR(3, 1024, R.string.device_set_remote_open_door, R.drawable.open_alarm),
    REMOTE_CLOSE_DOOR(3, 1025, R.string.device_set_remote_close_door, R.drawable.open_alarm),
    REMOTE_DOOR_ALWAYS_OPEN(3, 1026, R.string.device_set_remote_door_always_open, R.drawable.open_alarm),
    REMOTE_DOOR_ALWAYS_CLOSE(3, 1027, R.string.device_set_remote_door_always_close, R.drawable.open_alarm),

    REMOTE_MANUAL_TIMING(3, 1028, R.string.device_set_remote_manual_timing, R.drawable.entrance_timing_alarms),
    REMOTE_NTP_AUTO_TIMING(3, 1029, R.string.device_set_ntp_auto_timing, R.drawable.entrance_timing_alarms),
    REMOTE_RESET_DEFAULT_PARAMS(3, 1031, R.string.device_set_remote_reset_default_params, R.drawable.entrance_params_set),
    LOCAL_RESET_DEFAULT_PARAMS(3, 1034, R.string.device_set_local_reset_default_params, R.drawable.entrance_params_set),
    MODIFY_CENTER_NET_PARAMS_SET(3, 1036, R.string.device_set_modify_center_net_params_setting, R.drawable.entrance_params_set),
    MODIFY_CENTER_GROUP_PARAMS_SET(3, 1038, R.string.device_set_modify_center_group_params_setting, R.drawable.entrance_params_set),
    UNBIND_CODE_INPUT(3, 1039, R.string.device_set_unbind_code_input, R.drawable.input_alarm),

    REMOTE_REAL_TIME_DEFENCE(3, 1049, R.string.device_set_remote_realtime_defence, R.drawable.entrance_set_defence_alarming),
    REMOTE_REAL_TIME_UNDEFENCE(3, 1050, R.string.device_set_remote_realtime_undefence, R.drawable.entrance_cancel_defence_alarming),

    LOCAL_LOGIN(3, 80, R.string.device_set_local_login, R.drawable.entrance_login_lock),
    LOCAL_UN_LOGIN(3, 81, R.string.device_set_local_unlogin, R.drawable.entrance_login_lock),
    REMOTE_LOGIN(3, 112, R.string.device_set_remote_login, R.drawable.entrance_login_lock),
    REMOTE_UN_LOGIN(3, 113, R.string.device_set_remote_unlogin, R.drawable.entrance_login_lock),

    REMOTE_SET_DEFENCE(3, 121, R.string.device_set_remote_defence, R.drawable.entrance_set_defence_alarming),
    REMOTE_SET_UN_DEFENCE(3, 122, R.string.device_set_remote_undefence, R.drawable.entrance_cancel_defence_alarming),
    REMOTE_EXPORT_CONFIG_FILES(3, 134, R.string.device_set_remote_export_config_file, R.drawable.hc_device_set_file_transfer_alarm),

    REMOTE_IMPORT_CONFIG_FILES(3, 135, R.string.device_set_remote_import_config_file, R.drawable.hc_device_set_file_transfer_alarm),

    REMOTE_CLEAR_CARD_NOS(3, 1030, R.string.device_set_remote_clear_cards_no, R.drawable.card_alarm),
    /**
     * Minors 1 and 2 are the lowest under major 5. Between 1 and 49, the values 11, 16 to 18, 29,
     * 30, 34 and 37 have no constant and look up as null.
     */
    CARD_AUTHENTICATE_SUCCESS(5, 1, R.string.device_set_card_authenticate_success, R.drawable.card_alarm),
    CARD_ENCRYPT_AUTHENTICATE_SUCCESS(5, 2, R.string.device_set_card_encyption_authenticate_success, R.drawable.card_alarm),

    ALWAYS_OPEN_BEGIN(5, 19, R.string.device_set_always_open_state_begin, R.drawable.card_alarm),
    ALWAYS_OPEN_END(5, 20, R.string.device_set_always_open_state_end, R.drawable.card_alarm),

    DOOR_OPEN_NORMALLY(5, 25, R.string.device_set_door_open_normally, R.drawable.card_alarm),
    DOOR_CLOSE_NORMALLY(5, 26, R.string.device_set_door_close_normally, R.drawable.card_alarm),

    ALWAYS_CLOSE_BEGIN(5, 31, R.string.device_set_always_close_state_begin, R.drawable.card_alarm),
    ALWAYS_CLOSE_END(5, 32, R.string.device_set_always_close_state_end, R.drawable.card_alarm),

    FINGERPRINT_AUTHENTICATE_SUCCESS(5, 38, R.string.device_set_fingerprint_authenticate_success, R.drawable.fingerprint_alarm),
    FINGERPRINT_CARD_AUTHENTICATE_SUCCESS(5, 40, R.string.device_set_card_fingerprint_authenticate_success, R.drawable.fingerprint_alarm),
    FINGERPRINT_CARD_ENCRYPT_AUTHENTICATE_SUCCESS(5, 43, R.string.device_set_card_fingerprint_encryption_authenticate_success, R.drawable.fingerprint_alarm),
    FINGERPRINT_PASSWORD_AUTHENTICATE_SUCCESS(5, 46, R.string.device_set_fingerprint_password_authenticate_success, R.drawable.fingerprint_alarm),

    /**
     * Minors 101 to 103 here, and 119 for CARD_PASSWORD_AUTHENTICATE_FAILED, lie outside the 1 to
     * 49 block used by the other major 5 codes.
     */
    WORK_ID_PASSWORD_AUTHENTICATE_SUCCESS(5, 101, R.string.device_set_workid_password_authenticate_success, R.drawable.entrance_employ_alarms),
    WORK_ID_PASSWORD_AUTHENTICATE_FAILED(5, 102, R.string.device_set_workid_password_authenticate_failed, R.drawable.entrance_employ_alarms),
    WORK_ID_PASSWORD_AUTHENTICATE_TIMEOUT(5, 103, R.string.device_set_workid_password_authenticate_timeout, R.drawable.entrance_employ_alarms),
    OPEN_BUTTON_DOWN(5, 23, R.string.device_set_open_door_button_down, R.drawable.open_alarm),
    OPEN_BUTTON_UP(5, 24, R.string.device_set_open_door_button_up, R.drawable.open_alarm),
    CARD_PASSWORD_AUTHENTICATE_FAILED(5, 119, R.string.device_set_card_and_password_authenticate_failed, R.drawable.card_alarm),
    /**
     * Minors 1034 and 1036 under major 1 are also LOCAL_RESET_DEFAULT_PARAMS and
     * MODIFY_CENTER_NET_PARAMS_SET under major 3.
     */
    STRESS_ALARMING(1, 1034, R.string.device_set_stress_alarming, R.drawable.entrance_empress_alarms),
    OFFLINE_EVENTS_OVERFLOW(1, 1035, R.string.device_set_offline_events_overflow_alarming, R.drawable.entrance_overflow_alarm),
    CARD_AUTHENTICATE_FAILED_TOO_MANY_TIMES(1, 1036, R.string.device_set_card_authentication_fail_many_times, R.drawable.card_alarm),
    LEGAL_EVENTS_OVERFLOW(1, 1090, R.string.device_set_legal_events_overflow_alarming, R.drawable.entrance_overflow_alarm),
    /**
     * Major 2 has five constants in all: minors 39, 1024, 1031, 1064 and 1065.
     */
    NET_WORK_DISCONNECTED(2, 39, R.string.device_set_network_disconnect, R.drawable.hc_device_set_network_alarm),
    NET_WORK_RESUME(2, 1031, R.string.device_set_network_resume, R.drawable.hc_device_set_network_alarm),

    LOCAL_LOGIN_LOCK(2, 1064, R.string.device_set_local_login_lock, R.drawable.entrance_login_lock),
    REMOTE_LOCAL_LOGIN_UNLOCK(2, 1065, R.string.device_set_local_login_unlock, R.drawable.entrance_login_lock),;

    public int logMajor;//日志主类型
    public int logMinjor;//日志次类型
    /**
     * typeName holds an R.string resource id, not text, and resId holds an R.drawable id.
     */
    public int typeName;//名称
    public int resId;//在手机上显示的图标

    EntraceShowItemAlarmType(int logMajor, int logMinjor, int typeName, int resId) {
        this.logMajor = logMajor;
        this.logMinjor = logMinjor;
        this.typeName = typeName;
        this.resId = resId;
    }

    /**
     * Linear scan over all constants that compares minor and major together. At most one constant
     * can match. For example, (1, 1031) gives CARD_TAMPER_RESUME, (3, 1031) gives
     * REMOTE_RESET_DEFAULT_PARAMS, and (5, 11) gives null.
     */
    public static EntraceShowItemAlarmType getEntraceAlarmType(int major, int minjor) {
        for (EntraceShowItemAlarmType alarm : EntraceShowItemAlarmType.values()) {
            if (alarm.logMinjor == minjor && alarm.logMajor == major) {
                return alarm;
            }
        }
        // Callers get null for any pair not declared above and must check for it before reading
        // typeName or resId.
        return null;
    }

}
