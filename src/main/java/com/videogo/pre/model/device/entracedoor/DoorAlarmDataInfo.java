/*
 * Plain public fields with no checks; logTime stays a string and is not parsed here.
 */
package com.videogo.pre.model.device.entracedoor;

/**
 * One access event of a door: its major/minor type, local time (yyyy-MM-dd'T'HH:mm:ss) and card.
 */
public class DoorAlarmDataInfo {

    public String cardNo;
    public int logMajor;
    public int logMinor;
    public String logTime;
}
