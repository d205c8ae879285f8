/*
 * Plain holder with getters and setters. The three indexes start at 0, the first entry of each
 * device list, and the bitrate label starts as empty text rather than null. Only positions are
 * kept, so the indexes mean something only against the same device lists they were taken from.
 */
package com.elvoro.iVMS.ui.control.playback.quality;

/**
 * A custom playback quality picked for a local channel: the positions of its resolution, frame
 * rate and bitrate in the device's lists, and the bitrate's label.
 */
public class PlaybackShowChannelCompress {
    private int resolutionIndex;
    private int frameRateIndex;
    private int bitrateIndex;
    private String bitrateName = "";

    public int getResolutionIndex() {
        return resolutionIndex;
    }

    public void setResolutionIndex(int resolutionIndex) {
        this.resolutionIndex = resolutionIndex;
    }

    public int getFrameRateIndex() {
        return frameRateIndex;
    }

    public void setFrameRateIndex(int frameRateIndex) {
        this.frameRateIndex = frameRateIndex;
    }

    public int getBitrateIndex() {
        return bitrateIndex;
    }

    public void setBitrateIndex(int bitrateIndex) {
        this.bitrateIndex = bitrateIndex;
    }

    public String getBitrateName() {
        return bitrateName;
    }

    public void setBitrateName(String bitrateName) {
        this.bitrateName = bitrateName;
    }
}
