/*
 * Loads the door status and recent event records for one access-control device and passes the
 * results to the MainView. Devices whose model maps to UniqueDeviceModel.DS_K1T8003 go through
 * DeviceRepository. For them, door state comes from the first magnetic sensor reading, and events
 * are searched by attribute, first attendance and then other, from the first day of the current
 * year to now. All other models use IEntraceGuardBiz. eventAttribute records the last attribute
 * searched so the view can tell which list it shows, and searchId is computed once and reused.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.text.TextUtils;

import com.videogo.app.BasePresenter;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.UniqueDeviceModel;
import com.videogo.eventbus.MyDeviceDoneEvent;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IEntraceGuardBiz;
import com.videogo.pre.http.bean.device.entrace.AcsEventCondReq;
import com.videogo.pre.http.bean.device.entrace.AcsEventRes;
import com.videogo.pre.http.bean.device.entrace.AcsWorkStatusRes;
import com.videogo.pre.model.device.entracedoor.DoorAlarmDataInfo;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import unnamed.AreaRequestParams;
import unnamed.DeviceManager2;
import unnamed.DeviceRepository;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

public class EntraceGuardMainPresent extends BasePresenter implements EntraceGuardMainContract.Present {
    public int statusCode = -1;
    /**
     * Filled on the first attribute search and reused for every later search made by this
     * presenter.
     */
    private  String searchId = "";
    private DeviceInfoEx deviceInfo;
    /**
     * Business service obtained from BizFactory and used by the non-DS_K1T8003 paths.
     */
    private IEntraceGuardBiz biz;
    /**
     * The same view passed to super, kept here for the direct callbacks.
     */
    EntraceGuardMainContract.MainView view;
    public EntraceGuardMainPresent(DeviceInfoEx deviceInfo, EntraceGuardMainContract.MainView view) {
        super(view);
        this.deviceInfo = deviceInfo;
        biz = BizFactory.create(IEntraceGuardBiz.class);
        this.view = view;
    }

    /**
     * Both paths start by showing the loading state. Results end in exactly one of showAlarmList,
     * showNoRecord or showLoadFail, except while the attribute search is falling back.
     */
    @Override public final void loadAlarmList() {
        // 对 DS-K1T8003 特殊处理, 按考勤类型查询事件
        if (UniqueDeviceModel.Companion.fromText(deviceInfo.getModel()) == UniqueDeviceModel.DS_K1T8003) {
            loadAlarmsByType("attendance");
            return;
        }
        view.showLoading();
        Observable<List<DoorAlarmDataInfo>> alarmList =
                biz.getAllDoorAlarmList(deviceInfo.getDeviceSerial(), 5).compose(Utils.applySchedulers());
        alarmList.subscribe(new Subscriber<List<DoorAlarmDataInfo>>() {
            @Override public void onNext(List<DoorAlarmDataInfo> infoList) {
                // An empty list shows the no-record text; there is no fallback on this path.
                if (infoList.size() == 0) {
                    view.showNoRecord();
                } else {
                    view.showAlarmList(infoList);
                }
            }

            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                // Any failure shows the retry layout, whose tap calls loadAlarmList again.
                view.showLoadFail();
            }
        });
    }

    /**
     * Refreshes deviceExtStatus.doorStatus and then asks the view to redraw. Failures on both
     * paths are ignored, so the door display keeps its previous state.
     */
    @Override public final void loadDoorStatus() {
        if (UniqueDeviceModel.Companion.fromText(deviceInfo.getModel()) == UniqueDeviceModel.DS_K1T8003) {
            String deviceId = deviceInfo.getDeviceSerial();
            subscribeOnIoObserveMain(
                    DeviceRepository.getWorkStatus(deviceInfo.getDeviceSerial()).rxGet().map(new Func1() {
                        @Override public Object call(Object o) {
                            AcsWorkStatusRes res = (AcsWorkStatusRes) o;
                            DeviceInfoEx deviceByDeviceId = DeviceManager2.getInstance().getDeviceBySerial(deviceId);
                            // Defaults to 0 when the response is null, has no sensor readings, or
                            // its first reading is neither 0 nor 1.
                            Integer doorState = 0;
                            if (res != null && res.magneticStatus.length > 0) {
                                if (res.magneticStatus[0] == 0 || res.magneticStatus[0] == 1) {
                                    // The first magnetic reading is inverted: reading 0 gives
                                    // doorState 1 (drawn as closed), reading 1 gives doorState 0,
                                    // and a reading of 2 keeps the default 0.
                                    doorState = 1 - res.magneticStatus[0];
                                }
                            }
                            // The cached device is updated and MyDeviceDoneEvent is posted only
                            // when it and its deviceExtStatus exist; the screen refreshes either way.
                            if (deviceByDeviceId != null && deviceByDeviceId.deviceExtStatus != null) {
                                deviceByDeviceId.deviceExtStatus.doorStatus = doorState;
                                EventBus.getDefault().post(new MyDeviceDoneEvent());
                            }
                            // The emitted value is not used by onNext; the view redraws from its
                            // own device's doorStatus.
                            return doorState;
                        }
                    }), new Subscriber() {
                        @Override public void onNext(Object o) {
                            view.refreshDoorState();
                        }

                        @Override public void onCompleted() {

                        }

                        @Override public void onError(Throwable e) {

                        }
                    });
            return;
        }
        // Other models: the service emits the door status directly.
        Observable<Integer> doorStatusObs = biz.getDoorStatus(deviceInfo.getDeviceSerial()).compose(Utils.applySchedulers());
        doorStatusObs.subscribe(new Subscriber<Integer>() {
            @Override public void onNext(Integer i) {
                // This is the same DeviceInfoEx object the activity passed to the constructor, so
                // refreshDoorState sees the new value.
                deviceInfo.deviceExtStatus.doorStatus = i;
                view.refreshDoorState();
            }

            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {

            }
        });
    }

    /**
     * Null until an attribute search runs; otherwise the last attribute searched, which becomes
     * "other" after a fallback.
     */
    public String eventAttribute;

    /**
     * 按type查找事件列表
     */
    private void loadAlarmsByType(final String eventType) {
        // Records the attribute before the request, so getEventType reports the search currently
        // in flight.
        eventAttribute = eventType;
        view.showLoading();
        // Derived from the session id's MD5; a result longer than 20 characters keeps only its
        // first 20.
        if (TextUtils.isEmpty(searchId)) {
            searchId = AreaRequestParams.INSTANCE.getSessionId();
            searchId = MD5Util.md5(searchId);
            if (!TextUtils.isEmpty(searchId) && searchId.length() > 20) {
                searchId = searchId.substring(0, 20);
            }
        }

        Calendar endtCal;
        Calendar startCal;
        endtCal = Calendar.getInstance();
        startCal = Calendar.getInstance();
        // Moves the start to the first day of the current year, keeping the current time of day.
        // The search window runs from there to the present moment.
        startCal.set(Calendar.DAY_OF_YEAR, 1);

        AcsEventCondReq acsEventCondReq = new AcsEventCondReq();
        acsEventCondReq.searchID = searchId;
        acsEventCondReq.major = 0;
        acsEventCondReq.minor = 0;
        // Asks for the first page, starting at position 0, with at most five events.
        acsEventCondReq.maxResults = 5;
        acsEventCondReq.searchResultPosition = 0;
        acsEventCondReq.startTime = DateTimeUtil.toIsoTime(startCal.getTimeInMillis());
        acsEventCondReq.endTime = DateTimeUtil.toIsoTime(endtCal.getTimeInMillis());
        acsEventCondReq.eventAttribute = eventType;
        subscribeOnIoObserveMain(
                DeviceRepository.getAcsEvents(deviceInfo.getDeviceSerial(), acsEventCondReq).rxGet().map(res -> {
                    return convertAlarms(res);
                }), new Subscriber<List>() {
                    @Override public void onNext(List list) {
                        // 当前类型没有记录时改查 other 类型
                        if (TextUtils.equals(eventType, "other")) {
                            if (list.size() == 0) {
                                view.showNoRecord();
                                return;
                            }
                            view.showAlarmList(list);
                        } else {
                            if (list.size() == 0) {
                                // Recurses at most once, because the "other" branch never searches
                                // again. The second call shows loading again and overwrites
                                // eventAttribute.
                                loadAlarmsByType("other");
                                return;
                            }
                            view.showAlarmList(list);
                        }
                    }

                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        // An error in either the first or the fallback search shows the retry
                        // layout.
                        view.showLoadFail();
                    }
                }
        );
    }

    /**
     * A null or empty InfoList yields an empty list, which triggers the fallback or the no-record
     * text. Each entry copies card number, major and minor codes, and its time converted to local
     * form.
     */
    private List convertAlarms(final AcsEventRes alarmres) {
        List infoList = new ArrayList();
        if (alarmres.InfoList != null && alarmres.InfoList.size() > 0) {
            for (AcsEventRes.InfoList info : alarmres.InfoList) {
                DoorAlarmDataInfo doorAlarmDataInfo = new DoorAlarmDataInfo();
                doorAlarmDataInfo.cardNo = info.cardNo;
                doorAlarmDataInfo.logMajor = info.major;
                doorAlarmDataInfo.logMinor = info.minor;
                doorAlarmDataInfo.logTime = formatEventTime(info.time);
                infoList.add(doorAlarmDataInfo);
            }
        }
        return infoList;
    }

    /**
     * Read by the activity when opening the full event list.
     */
    @Override public String getEventType() {
        return this.eventAttribute;
    }

    /**
     * The zone format parses device times that carry a numeric offset. The local format writes the
     * same instant without an offset in the default time zone.
     */
    static DateFormat isoZoneFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()
    );
    static DateFormat isoLocalFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()
    );

    static {
        isoZoneFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        isoLocalFormat.setTimeZone(TimeZone.getDefault());
    }

    /**
     * Example: "…T08:00:00+0000" parsed on a device whose default zone is two hours ahead of UTC
     * gives "…T10:00:00". Text that does not match the pattern returns an empty string.
     */
    private static String formatEventTime(String time) {
        try {
            Calendar cal = Calendar.getInstance();
            Date date = isoZoneFormat.parse(time);
            cal.setTime(date);
            return isoLocalFormat.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
