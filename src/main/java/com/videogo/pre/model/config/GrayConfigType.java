/*
 * Each switch reads its stored row through GrayConfigStore and falls back to its default.
 * getBooleanConfig and getIntConfig read the same text in two different ways.
 */
package com.videogo.pre.model.config;

import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.List;

import unnamed.GrayConfigStore;

/**
 * The gray-release switches the app asks for, by their type number on the server, with the value
 * each has until the server gave one: event logging on, its upload interval (s), the rating
 * prompt, and terminal binding.
 */
public enum GrayConfigType {
    DCLOG(1, "1"),
    DCLOG_INTERVAL(2, "60"),
    EVALUATION(3, "0"),
    TERMINAL_BIND(4, "0");

    public final int key;
    private final String defaultValue;

    GrayConfigType(int key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Only the first stored row counts. A store error or a missing value gives defaultValue, and
     * stored text is trimmed, so " 0 " reads as "0".
     */
    private String getConfig() {
        List<GrayConfig> configs;
        try {
            configs = GrayConfigStore.create(this).local();
        } catch (VideoGoNetSDKException e) {
            return defaultValue;
        }
        String value = configs.isEmpty() ? null : configs.get(0).getSwitchStatus();
        return value != null ? value.trim() : defaultValue;
    }

    public boolean getBooleanConfig() {
        String value = getConfig();
        // Only "1", or "true" in any letter case, counts as on. DCLOG with no stored row reads its
        // default "1" and is on.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public int getIntConfig() {
        try {
            return Integer.parseInt(getConfig());
        } catch (NumberFormatException e) {
            // A stored value that does not parse falls back to the default: DCLOG_INTERVAL holding
            // "abc" gives 60.
            return Integer.parseInt(defaultValue);
        }
    }
}
