/*
 * Holds one doorbell call's caller data. It is Serializable, so the whole object can be stored or
 * passed in serialized form; only alarmOccurTime has a setter, and the other fields are written
 * directly.
 */
package com.videogo.pre.model.device.doorbell;

import java.io.Serializable;

/**
 * Who is ringing: the calling device's type and the call's id, which answer, hang-up and status
 * reports name.
 */
public class CallerInfo implements Serializable {
    public int devType;
    public String callId;
    /** When the call push was raised, as the push gave it. */
    public String alarmOccurTime;

    public void setAlarmOccurTime(String alarmOccurTime) {
        this.alarmOccurTime = alarmOccurTime;
    }
}
