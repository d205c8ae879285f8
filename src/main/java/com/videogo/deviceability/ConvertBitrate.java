/*
 * Mutable bitrate entry whose name defaults to an empty string rather than null.
 */
package com.videogo.deviceability;

/** One bitrate a device can encode: its index in the device's table, display name and value. */
public class ConvertBitrate {

    public int index;
    public String name = "";
    public int value;
}
