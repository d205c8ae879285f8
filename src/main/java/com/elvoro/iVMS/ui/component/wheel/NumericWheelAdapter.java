/*
 * labels builds maxValue + 1 strings, one per value from 0 up, so a wheel item's index equals its
 * number.
 */
package com.elvoro.iVMS.ui.component.wheel;

/**
 * The numbers 0 to maxValue as wheel items, each written with the given format (e.g. "%d").
 */
public class NumericWheelAdapter {

    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int maxValue, String format) {
        this.maxValue = maxValue;
        this.format = format;
    }

    String[] labels() {
        String[] labels = new String[maxValue + 1];
        for (int i = 0; i <= maxValue; i++) {
            // With "%02d" and maxValue 5 the labels run "00" to "05".
            labels[i] = String.format(format, i);
        }
        return labels;
    }
}
