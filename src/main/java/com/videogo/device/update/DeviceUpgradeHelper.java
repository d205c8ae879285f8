/*
 * Starts a LAN firmware upgrade with one call. upgrade passes the device's IP address, serial
 * number and package path to the DeviceUpdate singleton and wraps the int it returns.
 */
package com.videogo.device.update;

import com.moblie.deviceupdate.DeviceUpdate;

import java.io.File;

import unnamed.DeviceInfo2;

/**
 * Hands a downloaded firmware package to a device on the LAN through the DeviceUpdate library.
 */
public final class DeviceUpgradeHelper {

    /** The device's answer: 0 upgraded, else the library's error. */
    public static final class UpgradeResult {
        public final int code;

        UpgradeResult(int code) {
            this.code = code;
        }
    }

    private DeviceUpgradeHelper() {
    }

    /**
     * The library's code is passed back as it is. device and packageFile must not be null, because
     * both are read before the library is called.
     */
    public static UpgradeResult upgrade(DeviceInfo2 device, File packageFile) {
        return new UpgradeResult(DeviceUpdate.getInstance().upgrade(device.getIpAddress(), device.getSerialNumber(),
                packageFile.getPath()));
    }
}
