// Stand-in for DeviceUpdate (com.moblie.deviceupdate), the native device firmware-upgrade library: only its start and stop are used here.
package com.moblie.deviceupdate;

public class DeviceUpdate {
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
}
