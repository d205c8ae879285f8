/*
 * Each part starts as a new default object, so none of the three fields is null until a caller
 * replaces it.
 */
package com.elvoro.iVMS.ui.control.playback.quality;

import com.videogo.deviceability.ConvertBitrate;
import com.videogo.deviceability.ConvertFrameRate;
import com.videogo.deviceability.ConvertResolution;

/**
 * The compression a device's playback is converted to: resolution, frame rate and bitrate.
 */
public class PlaybackConvertDeviceCompress {

    public ConvertResolution resolution = new ConvertResolution();
    public ConvertFrameRate frameRate = new ConvertFrameRate();
    public ConvertBitrate bitrate = new ConvertBitrate();
}
