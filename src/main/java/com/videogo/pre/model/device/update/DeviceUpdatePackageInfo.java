/*
 * A read-only view of a package the server offers. The private fields have no setters or
 * constructor, so they are filled by reflection and then only read.
 */
package com.videogo.pre.model.device.update;

/**
 * A firmware package the server offers for a device: its firmware code and version, where to
 * download it, and its size in bytes.
 */
public class DeviceUpdatePackageInfo {
    private String firmwareCode;
    private String version;
    private String packageUrl;
    /**
     * The size is a long, so sizes beyond 2 GB do not overflow; it stays 0 when never filled.
     */
    private long packageSize;

    public String getFirmwareCode() {
        return firmwareCode;
    }

    public String getVersion() {
        return version;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public long getPackageSize() {
        return packageSize;
    }
}
