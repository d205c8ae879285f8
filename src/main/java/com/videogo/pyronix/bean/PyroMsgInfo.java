/*
 * Holds one panel message row. copyFrom fills it from a pushed alarm log; id, userName, areaName
 * and inputName are left for the caller or the database to set.
 */
package com.videogo.pyronix.bean;

import com.videogo.alarm.AlarmLogInfoEx;

import java.io.Serializable;

/**
 * One Pyronix panel message, as kept per user in the "pyromsg" table (PyroMsgDbHelper).
 */
public class PyroMsgInfo implements Serializable {

    public int id;
    public String messageId;
    public String userName;
    public String panelId;
    public String areaName;
    public String eventInfo;
    public int isRead;
    public String time;
    public String inputName;
    public String deviceName;
    public int alarmType;

    /** Takes over a pushed Pyronix message: the panel is the device, the event its text. */
    public void copyFrom(AlarmLogInfoEx alarmLog) {
        messageId = alarmLog.alarmId;
        panelId = alarmLog.deviceSerial;
        eventInfo = alarmLog.alarmName;
        time = alarmLog.alarmTime;
        // isRead takes the alarm's check flag unchanged, so an alarm that was already checked
        // arrives here already marked as read.
        isRead = alarmLog.isCheck;
        deviceName = alarmLog.getDeviceName();
        alarmType = alarmLog.alarmType;
    }
}
