/*
 * Each part starts as an empty default object, so readers see non-null resolution, frame rate and
 * bitrate until checkAbility replaces them.
 */
package com.videogo.deviceability;

/**
 * A device's default encoding for converted playback, and whether it may be changed.
 */
public class ConvertDeviceCompress {
    public ConvertResolution resolution = new ConvertResolution();
    public ConvertFrameRate frameRate = new ConvertFrameRate();
    public ConvertBitrate bitrate = new ConvertBitrate();
    public boolean supportModify;
}
