/*
 * Mutable frame rate entry whose name defaults to an empty string rather than null.
 */
package com.videogo.deviceability;

/** One framerate a device can encode: its index in the device's table, display name and value. */
public class ConvertFrameRate {

    public int index;
    public String name = "";
    public int value;
}
