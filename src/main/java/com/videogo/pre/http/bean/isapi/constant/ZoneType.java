/*
 * Enum of zone types, each holding its string form plus two string resource ids, one for the name
 * and one for an introduction text. getZoneType turns a string into a constant and getValue turns
 * it back. Unknown strings parse to INSTANT.
 */
package com.videogo.pre.http.bean.isapi.constant;

import android.text.TextUtils;

import com.hikvision.hikconnect.R;

/**
 * 防区类型
 */
public enum ZoneType {
    /** 即时 */
    INSTANT("Instant", R.string.hostdef_instant_zone, R.string.instance_defend_type_introduce),
    /** 延时 */
    DELAY("Delay", R.string.hostdef_delay_zone, R.string.delay_defend_type_introduce),
    /** 跟随 */
    FOLLOW("Follow", R.string.follow_defend_area, R.string.follow_defend_type_introduce),
    /** 周界 */
    PERIMETER("Perimeter", R.string.hostdef_perimeter_zone, R.string.perimeter_defend_type_introduce),
    /** 24小时无声 */
    TWO_FOUR_NO_SOUND("24hNoSound", R.string.hostdef_24hour_slient_zone, R.string.two_four_defend_type_introduce),
    /** 紧急 */
    EMERGENCY("Emergency", R.string.emergency_defend_area, R.string.emergency_defend_type_introduce),
    /** 火警 */
    FIRE("Fire", R.string.hostdef_supervised_fire_zone, R.string.fire_defend_type_introduce),
    /** 可燃气体 */
    GAS("Gas", R.string.gas_defend_area, R.string.gas_defend_type_introduce),
    /** 医疗 */
    MEDICAL("Medical", R.string.medical_defend_area, R.string.medical_defend_type_introduce),
    /** 超时 ***/
    TIMEOUT("Timeout", R.string.timeout_defend_area, R.string.timeout_defend_type_introduce),
    /** 非报警 */
    NON_ALARM("Non-Alarm", R.string.hostdef_disable, R.string.non_alarm_defend_type_introduce);

    /**
     * Exact string form, including the hyphen in "Non-Alarm" and the leading digits in
     * "24hNoSound".
     */
    private String value;
    private int resId;
    /**
     * Resource id of the introduction text, returned by getIntroduce; separate from resId, which
     * names the zone type.
     */
    private int introduce;

    ZoneType(String value, int resId, int introduce) {
        this.value = value;
        this.resId = resId;
        this.introduce = introduce;
    }

    public final String getValue() {
        return value;
    }

    public final int getResId() {
        return resId;
    }

    public final int getIntroduce() {
        return introduce;
    }

    /**
     * Exact, case-sensitive match against each value in declaration order. Null or unknown input,
     * such as "instant" in lower case, returns INSTANT rather than null, so an unknown zone looks
     * the same as a real instant zone.
     */
    public static ZoneType getZoneType(String zoneType) {
        for (ZoneType type : values()) {
            if (TextUtils.equals(zoneType, type.value)) {
                return type;
            }
        }

        return INSTANT;
    }
}
