/*
 * Holds a device's ability texts and the resolutions it can encode. The resolution array starts
 * empty rather than null, so it can be looped over at once. setResolutions stores the given array
 * itself and does not copy it.
 */
package com.videogo.device;

import com.videogo.deviceability.ConvertDeviceCompress;
import com.videogo.deviceability.ConvertResolution;

/**
 * What a device reports it can do: its ability texts and the resolutions (with their frame rates
 * and bitrates) it can encode.
 */
public class DeviceAbility {

    public String baseAbility;
    public String extendedAbility;
    public String extraAbility;
    /** The default encoding of converted playback. */
    public final ConvertDeviceCompress deviceCompress = new ConvertDeviceCompress();
    private ConvertResolution[] resolutions = new ConvertResolution[0];

    public ConvertResolution[] getResolutions() {
        return resolutions;
    }

    public void setResolutions(ConvertResolution[] resolutions) {
        this.resolutions = resolutions;
    }
}
