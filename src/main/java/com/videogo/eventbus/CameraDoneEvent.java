/*
 * Immutable event carrying a status byte that is set once when the event is built.
 */
package com.videogo.eventbus;

/** Posted when the cameras of the device list have been fetched. */
public class CameraDoneEvent {

    public final byte status;

    public CameraDoneEvent(byte status) {
        this.status = status;
    }
}
