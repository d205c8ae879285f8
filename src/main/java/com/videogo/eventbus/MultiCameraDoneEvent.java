/*
 * Immutable event carrying the serial of the one device whose channel fetch has finished.
 */
package com.videogo.eventbus;

/** Posted when the cameras (channels) of one device have been fetched. */
public class MultiCameraDoneEvent {

    public final String deviceSerial;

    public MultiCameraDoneEvent(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
