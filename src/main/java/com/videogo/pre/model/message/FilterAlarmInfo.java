/*
 * Mirrors the server's alarm message as public fields. relationAlarms holds the same type, so one
 * message can carry nested related alarms, each with its own complete set of fields.
 */
package com.videogo.pre.model.message;

import java.util.List;

/**
 * One alarm message as the server sends it, with the alarms related to it.
 */
public class FilterAlarmInfo {

    public String alarmId;
    public String alarmStartTimeStr;
    public int alarmType;
    public String deviceSerial;
    public int isCheck;
    public int isEncrypt;
    public String picUrl;
    public int channelNo;
    public int channelType;
    public String alarmName;
    public String checkSum;
    public int recState;
    /**
     * Null until filled; readers should treat null and empty alike.
     */
    public List<FilterAlarmInfo> relationAlarms;
}
