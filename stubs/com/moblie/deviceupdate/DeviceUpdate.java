// Stand-in for DeviceUpdate (com.moblie.deviceupdate), the native device firmware-upgrade library: start, stop, and handing a package file to a device on the LAN.
package com.moblie.deviceupdate;

import java.io.File;

public class DeviceUpdate {
    /** Errors of upgrade: the library is not started, the package is missing or empty, no device address. */
    private static final int NO_ERROR = 0, NOT_INITIALIZED = 3, BAD_PACKAGE = 11, BAD_ADDRESS = 17;

    private static final DeviceUpdate INSTANCE = new DeviceUpdate();
    private boolean initialized;

    public static DeviceUpdate getInstance() {
        return INSTANCE;
    }

    /** Returns false when it was already started. */
    public synchronized boolean init() {
        boolean started = !initialized;
        initialized = true;
        return started;
    }

    /** Returns false when it was not started. */
    public synchronized boolean unInit() {
        boolean stopped = initialized;
        initialized = false;
        return stopped;
    }

    /** Sends the package file to the device at address; 0 when it took it, else the error. */
    public synchronized int upgrade(String address, String serial, String packageFile) {
        if (!initialized) {
            return NOT_INITIALIZED;
        }
        if (address == null || address.isEmpty() || serial == null || serial.isEmpty()) {
            return BAD_ADDRESS;
        }
        File file = packageFile == null ? null : new File(packageFile);
        return file != null && file.isFile() && file.length() > 0 ? NO_ERROR : BAD_PACKAGE;
    }
}
