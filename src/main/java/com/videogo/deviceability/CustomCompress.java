/*
 * Turns picked positions into the device's own values. of searches the resolution list for the
 * matching index, then reads the frame rate and bitrate from that entry's nested lists.
 */
package com.videogo.deviceability;

/**
 * A custom playback quality as the device codes it: resolution, frame rate and bitrate values.
 */
public class CustomCompress {
    public int resolution;
    public int frameRate;
    public int bitRate;

    /** The values of the choices at these positions of a device's resolution list (0 where none). */
    public static CustomCompress of(ConvertResolution[] resolutions, int resolutionIndex, int frameRateIndex, int bitrateIndex) {
        CustomCompress compress = new CustomCompress();
        // Entries are matched by their index field, not by array position. With duplicate indexes
        // the last match wins, and a position that matches nothing leaves its value at 0.
        for (ConvertResolution resolution : resolutions) {
            if (resolution.index != resolutionIndex) {
                continue;
            }
            compress.resolution = resolution.value;
            for (ConvertFrameRate frameRate : resolution.frameRates) {
                if (frameRate.index == frameRateIndex) {
                    compress.frameRate = frameRate.value;
                }
            }
            for (ConvertBitrate bitrate : resolution.bitrates) {
                if (bitrate.index == bitrateIndex) {
                    compress.bitRate = bitrate.value;
                }
            }
        }
        return compress;
    }
}
