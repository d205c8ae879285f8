/*
 * Result of DeviceAbilityHelper.toStreamPara: three positions copied from the picked quality, plus
 * bitrateValue parsed from the bitrate's label and read back by the getter.
 */
package com.videogo.deviceability;

/**
 * The stream a device converts its playback to: the indexes of the chosen resolution, frame
 * rate and bitrate in the device's tables, and the bitrate's value.
 */
public class ConvertStreamPara {
    public int resolution;
    public int frameRate;
    public int bitrate;
    /** The chosen bitrate in kbit/s. */
    public int bitrateValue;

    public int getBitrateValue() {
        return bitrateValue;
    }
}
