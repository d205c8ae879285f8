/*
 * Plain mutable record of search results; every field is public and set directly, with no checks.
 */
package com.videogo.device;

/** What a search by serial found about a device before it is added. */
public class SearchDeviceInfo {
    public String deviceSerial;
    public String deviceName;
    public String model;
    /** 1 online. */
    public int status;
    public int availableChannelCount;
}
