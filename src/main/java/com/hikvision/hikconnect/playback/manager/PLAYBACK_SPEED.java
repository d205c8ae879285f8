/*
 * Lists the playback rates in rising order, with the label and the multiplier of each. The index
 * mirrors the ordinal, so a speed's index is also its slot in the label array.
 */
package com.hikvision.hikconnect.playback.manager;

/**
 * Playback speeds, slowest first; each step doubles the rate.
 */
public enum PLAYBACK_SPEED {
    ONE_EIGHTH("1/8X", 0.125),
    QUARTER("1/4X", 0.25),
    HALF("1/2X", 0.5),
    ONE("1X", 1),
    TWOFOLD("2X", 2),
    FOURFOLD("4X", 4),
    EIGHTFOLD("8X", 8);

    /** Steps from the slowest speed. */
    public final int index;
    /** The label shown. */
    public final String value;
    /** The rate, 1 being real time. */
    public final double speed;

    PLAYBACK_SPEED(String value, double speed) {
        this.index = ordinal();
        this.value = value;
        this.speed = speed;
    }

    /** The labels in order, for the speed wheel. */
    public static String[] getAllSpeedTypeByString() {
        PLAYBACK_SPEED[] speeds = values();
        String[] labels = new String[speeds.length];
        for (PLAYBACK_SPEED speed : speeds) {
            // Each label lands at its speed's index, from "1/8X" at 0 up to "8X" at 6.
            labels[speed.index] = speed.value;
        }
        return labels;
    }
}
