package com.videogo.device;

import com.videogo.deviceability.ConvertResolution;

/**
 * What a device reports it can do: its ability texts and the resolutions (with their frame rates
 * and bitrates) it can encode.
 */
public class DeviceAbility {

    public String baseAbility;
    public String extendedAbility;
    public String extraAbility;
    private ConvertResolution[] resolutions = new ConvertResolution[0];

    public ConvertResolution[] getResolutions() {
        return resolutions;
    }

    public void setResolutions(ConvertResolution[] resolutions) {
        this.resolutions = resolutions;
    }
}
