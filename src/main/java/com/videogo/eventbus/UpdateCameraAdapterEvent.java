/*
 * Immutable pair of a device serial and a change type, both set once in the constructor and only
 * read back through the getters.
 */
package com.videogo.eventbus;

/** A device's state changed: types 1 and 2 set its status flag, others clear it. */
public class UpdateCameraAdapterEvent {

    private final String deviceSerial;
    private final int type;

    public UpdateCameraAdapterEvent(String deviceSerial, int type) {
        this.deviceSerial = deviceSerial;
        this.type = type;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getType() {
        return type;
    }
}
