/*
 * Simple XML bean of a door's parameters.
 */
package com.videogo.pre.http.bean.device.entrace;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ISAPI DoorParam of a door: how long it stays unlocked after an open (seconds), and whether a
 * remote-control password is set (read only).
 */
@Root(name = "DoorParam")
public class EntraceDoorParamSet {

    /**
     * Optional; if absent it stays 0.
     */
    @Element(required = false)
    public int openDuration;

    /**
     * If absent it stays false, the same as no password set.
     */
    @Element(required = false)
    public boolean remoteControlPWStatus;
}
