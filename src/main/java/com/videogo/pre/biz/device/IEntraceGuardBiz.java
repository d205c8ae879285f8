/*
 * Declares the door-access operations of an access-control screen: event logs, door state and
 * password-guarded commands. In EntraceGuardBiz every command and password call passes the device
 * reply through one check, so a refusal surfaces as an error and a wrong password as code 4.
 */
package com.videogo.pre.biz.device;

import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes;
import com.videogo.pre.model.device.entracedoor.DoorAlarmDataInfo;
import com.videogo.pre.model.device.entracedoor.DoorAlarmInfo;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * Door access of an access-control device (door 1). Each call runs when subscribed; a device that
 * refuses a command reports it as an error (VideoGoNetSDKException with the device's code).
 */
public interface IEntraceGuardBiz {

    /** The latest count events of this year. */
    Observable<List<DoorAlarmDataInfo>> getAllDoorAlarmList(String deviceSerial, int count);

    /** One page of the events of a time range and type (major/minor 0 = any). */
    Observable<DoorAlarmInfo> getDoorAlarmList(String deviceSerial, int offset, int pageSize, Calendar start, Calendar end,
                                               int major, int minor);

    /** 0 = open, 1 = closed. */
    Observable<Integer> getDoorStatus(String deviceSerial);

    /**
     * Checks the remote-control password against the device; a wrong one arrives as an error,
     * never as a result.
     */
    Observable<NormalIsapiRes> validatePwd(String deviceSerial, String password);

    /**
     * oldPassword is checked first, and newPassword is sent only after that check succeeds.
     */
    Observable<NormalIsapiRes> setPassword(String deviceSerial, String oldPassword, String newPassword);

    /** A door command ("open", "close", "alwaysOpen", "alwaysClose") with the remote-control password. */
    Observable<NormalIsapiRes> controlDoor(String deviceSerial, String cmd, String password);

    /** Seconds the door stays open after an open command. */
    Observable<NormalIsapiRes> setDoorTime(String deviceSerial, int openDuration);
}
