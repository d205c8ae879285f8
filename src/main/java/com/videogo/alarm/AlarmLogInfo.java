/*
 * Holds one alarm's data as public fields with small accessors. The numeric alarm type becomes an
 * AlarmType on read, and a linked alarm's channel takes precedence in getScpChannelNo.
 */
package com.videogo.alarm;

/**
 * One alarm as the app keeps it: where and when it happened, its picture, and the alarm it is
 * linked to (a detector alarm linked to a camera points at the camera's alarm).
 */
public class AlarmLogInfo extends BaseMessageInfo {

    public String alarmId;
    public String deviceSerial;
    public int channelNo;
    public int alarmType;
    public String alarmTime;
    public int alarmStatus;
    /** Serial of the device the alarm is linked to, when another device records it. */
    public String relationSerial;
    public AlarmLogInfo relatedAlarm;
    public String picUrl;
    /** The picture is encrypted with the device's key; checkSum identifies the key it needs. */
    public boolean encrypted;
    public String checkSum;
    public String encryptKey;
    /** Recording flags: bit 1 the device recorded the alarm, bit 4 the cloud did. */
    public int recState;

    public AlarmType getAlarmType() {
        // The int is stored as set; it is converted on each call.
        return AlarmType.getAlarmTypeById(alarmType);
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    /** The camera channel of an alarm box's alarm: the linked camera alarm's channel, if any. */
    public int getScpChannelNo() {
        // Example: own channel 0 with a linked alarm on channel 3 gives 3; with no linked alarm it
        // gives 0.
        return relatedAlarm != null ? relatedAlarm.channelNo : channelNo;
    }

    public boolean isEncrypt() {
        return encrypted;
    }

    public String getAlarmPicUrl() {
        return picUrl;
    }
}
