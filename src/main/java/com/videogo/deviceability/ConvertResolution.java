/*
 * Mutable resolution entry whose nested frame-rate and bitrate arrays start empty, so loops over
 * them, as in CustomCompress.of, need no null checks.
 */
package com.videogo.deviceability;

/**
 * One resolution a device can encode: its index in the device's table, display name and value,
 * with the frame rates and bitrates offered at it.
 */
public class ConvertResolution {

    public int index;
    public String name = "";
    public int value;
    public ConvertFrameRate[] frameRates = new ConvertFrameRate[0];
    public ConvertBitrate[] bitrates = new ConvertBitrate[0];
}
