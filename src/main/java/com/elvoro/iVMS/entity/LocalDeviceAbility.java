/*
 * The three ability texts and the custom-quality flag are public fields written directly,
 * defaulting to null and false. The resolution array is final and of length 0, and getResolutions
 * returns that same array on every call, never null.
 */
package com.elvoro.iVMS.entity;

import com.videogo.deviceability.ConvertResolution;

/**
 * What a local device reports it can do: its ability texts, whether playback at a custom quality
 * is possible, and the resolutions (with their frame rates and bitrates) it can encode. Empty
 * until the device reports its abilities.
 */
public class LocalDeviceAbility {

    public String baseAbility;
    public String extendedAbility;
    public String extraAbility;
    public boolean customQualitySupported;
    private final ConvertResolution[] resolutions = new ConvertResolution[0];

    public ConvertResolution[] getResolutions() {
        return resolutions;
    }
}
