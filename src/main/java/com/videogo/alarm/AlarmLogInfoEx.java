/*
 * Extends an alarm with the fields that list and push screens use. Parcelable works through a
 * single Gson string, and Gson includes inherited and nested fields, so relationAlarms and
 * relatedAlarm travel along. The static GSON and CREATOR are not written.
 */
package com.videogo.alarm;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * An alarm message as the lists and push screens show it: the alarm, its grouped pictures
 * (relationAlarms), its place in a group, and the push details (sound, call id).
 * Parcelled as its JSON text.
 */
public class AlarmLogInfoEx extends AlarmLogInfo implements Parcelable {

    private static final Gson GSON = new Gson();

    public String alarmStartTime;
    public String alarmName;
    /** Name of the camera or device the message comes from, as the push names it. */
    public String objectName;
    public String channelType;
    /** 1 once the alarm has been read. */
    public int isCheck;
    public List<AlarmLogInfoEx> relationAlarms;
    public int mergeCount;
    public int subIndex;
    public int subCount;
    public String notificationSound;
    public String callId;
    public int callFlag;
    public String alarmOccurTime;

    public int getLogType() {
        // Returns the messageType field inherited from BaseMessageInfo.
        return messageType;
    }

    public AlarmLogInfo getRelAlarm() {
        return relatedAlarm;
    }

    public List<AlarmLogInfoEx> getRelativePicAlarms() {
        return relationAlarms;
    }

    public String getDeviceName() {
        // A null or empty objectName falls back to the device serial.
        return TextUtils.isEmpty(objectName) ? deviceSerial : objectName;
    }

    /** What the linked alarm adds: its type and where it was raised; null when not linked. */
    public String getDescription(Context context) {
        if (relatedAlarm == null) {
            return null;
        }
        // Example: a linked alarm on serial A1, channel 2 gives the type's text followed by " - A1
        // 2".
        return context.getString(relatedAlarm.getAlarmType().getTextResId()) + " - "
                + relatedAlarm.deviceSerial + " " + relatedAlarm.channelNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field Gson can serialize goes into this one string, so new fields need no change
        // here.
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<AlarmLogInfoEx> CREATOR = new Creator<AlarmLogInfoEx>() {
        @Override
        public AlarmLogInfoEx createFromParcel(Parcel source) {
            // Gson builds relatedAlarm as its declared type, AlarmLogInfo, even when an
            // AlarmLogInfoEx was written.
            return GSON.fromJson(source.readString(), AlarmLogInfoEx.class);
        }

        @Override
        public AlarmLogInfoEx[] newArray(int size) {
            return new AlarmLogInfoEx[size];
        }
    };
}
