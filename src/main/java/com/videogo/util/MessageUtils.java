/*
 * Copies a server-side FilterAlarmInfo into the client AlarmLogInfoEx field by field, converting
 * related alarms the same way.
 */
package com.videogo.util;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.pre.model.message.FilterAlarmInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 双模转化util
 *
 */
public class MessageUtils {
    /**
     * 服务端消息转化成客户的消息对象
     * @param alarmInfo 服务端对象
     * @return 客户端对象
     */
    public static AlarmLogInfoEx toAlarmLogInfo(FilterAlarmInfo alarmInfo) {
        // A null alarmInfo throws NullPointerException at the first field read.
        AlarmLogInfoEx alarmLogInfo = new AlarmLogInfoEx();
        //告警id
        alarmLogInfo.alarmId = alarmInfo.alarmId;
        //告警时间
        alarmLogInfo.alarmStartTime = alarmInfo.alarmStartTimeStr;
        //告警类型
        alarmLogInfo.setAlarmType(alarmInfo.alarmType);
        //告警源
        alarmLogInfo.deviceSerial = alarmInfo.deviceSerial;
        // alarmTime and alarmStartTime both take alarmStartTimeStr.
        alarmLogInfo.alarmTime = alarmInfo.alarmStartTimeStr;
        alarmLogInfo.isCheck = alarmInfo.isCheck;
        // Only the value 1 counts as encrypted; any other value gives false.
        alarmLogInfo.encrypted = alarmInfo.isEncrypt == 1;
        //告警截图
        alarmLogInfo.picUrl = alarmInfo.picUrl;
        alarmLogInfo.channelNo = alarmInfo.channelNo;
        //摄像头类型ipc
        alarmLogInfo.channelType = alarmInfo.channelType + "";
        alarmLogInfo.alarmName = alarmInfo.alarmName;
        alarmLogInfo.checkSum = alarmInfo.checkSum;
        alarmLogInfo.recState = alarmInfo.recState;

        // A null or empty list leaves relationAlarms on the new object untouched; each related
        // alarm passes through this same method, so nested relations convert at any depth.
        if(alarmInfo.relationAlarms != null && alarmInfo.relationAlarms.size() > 0){
            List<AlarmLogInfoEx> children = new ArrayList<AlarmLogInfoEx>();
            for (FilterAlarmInfo relationAlarm : alarmInfo.relationAlarms) {
                children.add(MessageUtils.toAlarmLogInfo(relationAlarm));
            }
            alarmLogInfo.relationAlarms = children;
        }

        return alarmLogInfo;
    }
}
