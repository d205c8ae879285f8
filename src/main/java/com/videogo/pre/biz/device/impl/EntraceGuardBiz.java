package com.videogo.pre.biz.device.impl;

import com.videogo.pre.biz.device.IEntraceGuardBiz;
import com.videogo.pre.http.bean.device.entrace.AcsEventCondReq;
import com.videogo.pre.http.bean.device.entrace.AcsEventRes;
import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes;
import com.videogo.pre.model.device.entracedoor.DoorAlarmDataInfo;
import com.videogo.pre.model.device.entracedoor.DoorAlarmInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import rx.Observable;
import unnamed.DeviceRepository;

/**
 * Door access through the device's ISAPI (DeviceRepository's requests).
 */
public class EntraceGuardBiz implements IEntraceGuardBiz {

    /** The device's code for a wrong remote-control password, shown by the screens as error 4. */
    private static final int WRONG_PASSWORD = 1610612754;

    /** One search id per app run, as the device keeps a search's position under it. */
    private final String searchId = UUID.randomUUID().toString().replace("-", "").substring(0, 20);

    @Override
    public Observable<List<DoorAlarmDataInfo>> getAllDoorAlarmList(String deviceSerial, int count) {
        Calendar start = Calendar.getInstance();
        // Only the day of year is reset, so the start is January 1 of this year at the current
        // time of day; the end is the moment of the call.
        start.set(Calendar.DAY_OF_YEAR, 1);
        // Offset 0 with major and minor 0 asks for the first page of any event type, and only its
        // event list is kept, dropping the paging counters.
        return getDoorAlarmList(deviceSerial, 0, count, start, Calendar.getInstance(), 0, 0)
                .map(DoorAlarmInfo::getLogDataList);
    }

    @Override
    public Observable<DoorAlarmInfo> getDoorAlarmList(String deviceSerial, int offset, int pageSize, Calendar start,
                                                      Calendar end, int major, int minor) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe; its Z pattern writes
        // the offset as four digits without a colon, such as +0800.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        AcsEventCondReq req = new AcsEventCondReq();
        req.searchID = searchId;
        // An event index, not a page number: with pageSize 20 the third page starts at 40.
        req.searchResultPosition = offset;
        req.maxResults = pageSize;
        req.major = major;
        req.minor = minor;
        req.startTime = iso.format(start.getTime());
        req.endTime = iso.format(end.getTime());
        return DeviceRepository.searchAcsEvents(deviceSerial, req).rxGet().map(EntraceGuardBiz::toDoorAlarmInfo);
    }

    /**
     * Copies one reply page into the model; logDataList is always a list, empty when the reply
     * carries no events.
     */
    private static DoorAlarmInfo toDoorAlarmInfo(AcsEventRes res) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        DoorAlarmInfo info = new DoorAlarmInfo();
        info.logDataList = new ArrayList<>();
        info.responseStatusString = res.responseStatusStrg;
        info.searchID = res.searchID;
        info.rumOfMatches = res.numOfMatches;
        info.totalMatches = res.totalMatches;
        if (res.InfoList != null) {
            for (AcsEventRes.InfoList event : res.InfoList) {
                DoorAlarmDataInfo data = new DoorAlarmDataInfo();
                data.cardNo = event.cardNo;
                data.logMajor = event.major;
                data.logMinor = event.minor;
                try {
                    // Parses the device time as an instant and prints it in the phone's default
                    // time zone without offset, so ...T10:00:00+0800 becomes ...T02:00:00 on a
                    // phone set to UTC.
                    data.logTime = local.format(iso.parse(event.time));
                } catch (ParseException | NullPointerException e) {
                    // A missing or unreadable time gives an empty string, so one bad event never
                    // fails the page.
                    data.logTime = "";
                }
                info.logDataList.add(data);
            }
        }
        return info;
    }

    @Override
    public Observable<Integer> getDoorStatus(String deviceSerial) {
        // An open door contact (magnetic status 1) is door state 0, anything else 1.
        return DeviceRepository.getWorkStatus(deviceSerial).rxGet().flatMap(res -> {
            // A reply without any door-contact value becomes an error rather than a guessed state.
            if (res == null || res.magneticStatus == null || res.magneticStatus.length == 0) {
                return Observable.error(new VideoGoNetSDKException());
            }
            // Only the first contact is read: [1, 0] gives 0 and [2] gives 1.
            return Observable.just(res.magneticStatus[0] == 1 ? 0 : 1);
        });
    }

    @Override
    public Observable<NormalIsapiRes> validatePwd(String deviceSerial, String password) {
        return DeviceRepository.getIsapiAlt(deviceSerial, password).rxGet().flatMap(EntraceGuardBiz::accepted);
    }

    @Override
    public Observable<NormalIsapiRes> setPassword(String deviceSerial, String oldPassword, String newPassword) {
        // If the old password fails, accepted's error ends the chain and the change request is
        // never sent.
        return validatePwd(deviceSerial, oldPassword)
                .flatMap(ok -> DeviceRepository.getIsapiWithFlag(deviceSerial, newPassword).rxGet())
                .flatMap(EntraceGuardBiz::accepted);
    }

    @Override
    public Observable<NormalIsapiRes> controlDoor(String deviceSerial, String cmd, String password) {
        return DeviceRepository.remoteControlDoor(deviceSerial, cmd, password).rxGet().flatMap(EntraceGuardBiz::accepted);
    }

    @Override
    public Observable<NormalIsapiRes> setDoorTime(String deviceSerial, int openDuration) {
        return DeviceRepository.getIsapiByIndex(deviceSerial, openDuration).rxGet().flatMap(EntraceGuardBiz::accepted);
    }

    /** The device's answer when it carried out the command, else its error. */
    private static Observable<NormalIsapiRes> accepted(NormalIsapiRes res) {
        // 1 is the only success value; any other status, 0 included, is a refusal.
        if (res.statusCode == 1) {
            return Observable.just(res);
        }
        // Only the wrong-password code is translated, to 4; every other device code goes through
        // unchanged.
        int code = res.errorCode == WRONG_PASSWORD ? 4 : res.errorCode;
        return Observable.error(new VideoGoNetSDKException("device refused: " + res.statusCode, code, res));
    }
}
