/*
 * Maps detector type strings to enum constants, each paired with a string resource id for display.
 * getDetectorType parses a string into a constant and getValue turns a constant back into its
 * string. The parse falls back to OTHER, so callers never get null and need no separate unknown
 * case.
 */
package com.videogo.pre.http.bean.isapi.constant;

import android.text.TextUtils;

import com.hikvision.hikconnect.R;

/**
 * 探测器类型
 */
public enum DetectorType {
    /** 紧急按钮 */
    PANIC_BUTTON("panicButton", R.string.hostdet_panic_button),
    /** 磁性干簧 */
    MAGNETIC_CONTACT("magneticContact", R.string.magnetic_contact),
    /** 烟感 */
    SMOKE_DETECTOR("smokeDetector", R.string.hostdet_smoke_detector),
    /** 主动红外 */
    ACTIVE_INFRARED_DETECTOR("activeInfraredDetector", R.string.hostdet_active_infrared_detector),
    /** 被动红外 */
    PASSIVE_INFRARED_DETECTOR("passiveInfraredDetector", R.string.hostdet_passive_infrared_detector),
    /** 玻璃破碎 */
    GLASS_BREAK_DETECTOR("glassBreakDetector", R.string.hostdet_glass_break_detector),
    /** 震动 */
    VIBRATION_DETECTOR("vibrationDetector", R.string.hostdet_vibration_detector),
    /** 微波双鉴 */
    DUAL_TECHNOLOGY_PIR_DETECTOR("dualTechnologyPirDetector", R.string.hostdet_dual_technology_pir_detector),
    /** 微波三鉴 */
    TRIPLE_TECHNOLOGY_PIR_DETECTOR("tripleTechnologyPirDetector", R.string.hostdet_triple_technology_pir_detector),
    /** 湿度 */
    HUMIDITY_DETECTOR("humidityDetector", R.string.hostdet_humidity_detector),
    /** 温度 */
    TEMPERATURE_DETECTOR("temperatureDetector", R.string.hostdet_temperature_detector),
    /** 可燃气体 */
    COMBUSTIBLE_GAS_DETECTOR("combustibleGasDetector", R.string.hostdet_combustible_gas_detector),
    /** 声光报警 */
    DYNAMIC_SWITCH("dynamicSwitch", R.string.dynamic_switch),
    /** 智能情景开关 */
    CONTROL_SWITCH("controlSwitch", R.string.control_switch),
    /** 智能锁 */
    SMART_LOCK("smartLock", R.string.smart_lock),
    /** 水浸 */
    WATER_DETECTOR("waterDetector", R.string.water_detector),
    /** 位移 */
    DISPLACEMENT_DETECTOR("displacementDetector", R.string.displacement_detector),
    /** 红外墙帘 */
    SINGLE_INFRARED_DETECTOR("singleInfraredDetector", R.string.single_infrared_detector),
    /** 单防区模块 */
    SINGLE_ZONE_MODULE("singleZoneModule", R.string.single_zone_module),
    /** 幕帘红外 */
    CURTAIN_INFRARED_DETECTOR("curtainInfraredDetector", R.string.curtain_infrared_detector),
    /** 其它 */
    OTHER("other", R.string.hostdet_other_detector);

    /**
     * Exact, case-sensitive string that identifies this detector type; getDetectorType matches
     * input against it.
     */
    private String type;
    /**
     * Android string resource id from R for the display name, not the text itself.
     */
    private int resId;

    DetectorType(String type, int resId) {
        this.type = type;
        this.resId = resId;
    }

    public final String getValue() {
        return type;
    }

    public final int getResId() {
        return resId;
    }

    /**
     * Linear scan over values() in declaration order. TextUtils.equals is true for two nulls, but
     * no constant has a null type, so null input matches nothing. Matching is case-sensitive, so
     * "PanicButton" with a capital P also matches nothing. Any unmatched input, including an empty
     * string, falls through to OTHER.
     */
    public static DetectorType getDetectorType(String type) {
        for (DetectorType t : values()) {
            if (TextUtils.equals(t.type, type)) {
                return t;
            }
        }

        return OTHER;
    }
}
