/*
 * JSON bean of the door-contact states.
 */
package com.videogo.pre.http.bean.device.entrace;

/**
 * ISAPI AcsWorkStatus (JSON): the door contact of each door, 1 = open, 0 = closed.
 */
public class AcsWorkStatusRes {

    /**
     * getDoorStatus reads only index 0.
     */
    public int[] magneticStatus;
}
