/*
 * Loads access-control door events for one device in pages and hands them to the view. Most
 * devices use the entrance-guard log list, while the DS_K1T8003 model goes through the ACS event
 * search and its responses are turned into the same DoorAlarmInfo shape. The loaders and the
 * nested page handlers share the offset, the page size, the search id, the selected event type and
 * the time range. loadAlarms must run first to reset the offset to zero. The nested subscribers
 * then append later pages and move the offset on.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.content.Context;
import android.text.TextUtils;

import com.videogo.app.BasePresenter;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.UniqueDeviceModel;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IEntraceGuardBiz;
import com.videogo.pre.http.bean.device.entrace.AcsEventCondReq;
import com.videogo.pre.http.bean.device.entrace.AcsEventRes;
import com.videogo.pre.model.device.entracedoor.DoorAlarmDataInfo;
import com.videogo.pre.model.device.entracedoor.DoorAlarmInfo;
import com.videogo.pre.model.device.entracedoor.EventTypeInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.DeviceManager2;
import unnamed.DeviceRepository;
import unnamed.AreaRequestParams;
import unnamed.LocalInfo;
import rx.Observable;
import rx.Subscriber;
import unnamed.DefaultSubscriber;
import rx.functions.Func1;

public class EntraceAlarmPresent extends BasePresenter implements EntraceAlarmContract.Present {
    /**
     * Parses device event times. The trailing Z pattern letter reads a numeric zone offset such as
     * +0800. Both formats are static, so they are shared by every presenter.
     */
    static DateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
    /**
     * Writes parsed times in the phone's default zone, with no offset suffix.
     */
    static  DateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    static {
        utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        localDateFormat.setTimeZone(TimeZone.getDefault());
    }
    EntraceAlarmContract.View2 view;
    int selectedTypeIndex;
    Context context;
    String searchId = "";
    /**
     * Offset of the next page to fetch. It moves up by pageSize after each page that arrives.
     */
    int searchPosition;
    /**
     * Starts at 20. loadAlarms lowers it to 10 for the ACS-search model, and the shown code never
     * sets it back to 20 for this presenter.
     */
    int pageSize = 20;
    public int totalCount = 0;
    EventTypeInfo eventTypeInfo;
    Calendar startCalendar;
    Calendar endCalendar;

    /**
     * The default range runs from day 1 of the current year to the moment of creation. Setting
     * DAY_OF_YEAR keeps the current time of day, so a presenter made at 14:30 starts its range on
     * 1 January at 14:30.
     */
    public EntraceAlarmPresent(Context context, EntraceAlarmContract.View2 view) {
        super(view);
        this.context = context;
        this.view = view;
        startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.DAY_OF_YEAR, 1);
        endCalendar = Calendar.getInstance();
    }

    @Override
    public final void loadAlarms(String deviceSerial) {
        DeviceInfoEx deviceInfoEx = DeviceManager2.getInstance().getDeviceBySerial(deviceSerial);
        if (deviceInfoEx != null){
            UniqueDeviceModel.Companion companion = UniqueDeviceModel.Companion;
            // This model is queried through the ACS event search with a smaller page
            if (companion.fromText(deviceInfoEx.getModel()) == UniqueDeviceModel.DS_K1T8003){
                pageSize = 10;
                searchAlarms(deviceSerial);
                return;
            }
        }
        searchPosition = 0;
        Observable observable = BizFactory.create(IEntraceGuardBiz.class).getDoorAlarmList(deviceSerial, 0, pageSize, startCalendar, endCalendar, eventTypeInfo.getLogMajor(), eventTypeInfo.getLogMinor()).compose(Utils.applySchedulers());
        observable.subscribe(new Subscriber<DoorAlarmInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof VideoGoNetSDKException) {
                    ((VideoGoNetSDKException) e).getErrorCode();
                }
                view.onLoadFailed();
            }

            @Override
            public void onNext(DoorAlarmInfo doorAlarmInfo) {
                // After the first page the offset equals one page, so the next request starts at
                // 20, or at 10 on the ACS path.
                searchPosition += pageSize;
                view.onDataLoaded(doorAlarmInfo.getLogDataList(), doorAlarmInfo.isListEndPage());
            }
        });
    }

    /**
     * Builds the first ACS search request for the same event type and time range as the log-list
     * path.
     */
    private void searchAlarms(String deviceSerial) {
        searchPosition = 0;
        // The search id is made once per presenter and reused by every later search. It is the MD5
        // of the client id, cut to its first 20 characters when it is longer than that.
        if (TextUtils.isEmpty(this.searchId)) {
            AreaRequestParams areaRequestParams = AreaRequestParams.INSTANCE;
            searchId = MD5Util.md5(LocalInfo.getInstance().getClientId());
            if (!TextUtils.isEmpty(searchId) && searchId.length() > 20) {
                searchId = searchId.substring(0, 20);
            }
        }
        AcsEventCondReq req = new AcsEventCondReq();
        req.searchID = searchId;
        req.major = eventTypeInfo.getLogMajor();
        req.minor = eventTypeInfo.getLogMinor();
        req.maxResults = pageSize;
        // Always the first result. Later pages are meant to use searchPosition through the nested
        // mapper and subscriber.
        req.searchResultPosition = 0;
        // The calendar instants are sent as ISO time strings built by DateTimeUtil.
        req.startTime = DateTimeUtil.toIsoTime(startCalendar.getTimeInMillis());
        req.endTime = DateTimeUtil.toIsoTime(endCalendar.getTimeInMillis());
        req.eventAttribute = eventTypeInfo.getEventAttribute();
        // The first page replaces the list, as on the log-list path.
        subscribeOnIoObserveMain(DeviceRepository.getAcsEvents(deviceSerial, req).rxGet().map(res -> convertToDoorAlarmInfo(res)), new Subscriber<DoorAlarmInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof VideoGoNetSDKException) {
                    ((VideoGoNetSDKException) e).getErrorCode();
                }
                view.onLoadFailed();
            }

            @Override
            public void onNext(DoorAlarmInfo doorAlarmInfo) {
                searchPosition += pageSize;
                view.onDataLoaded(doorAlarmInfo.getLogDataList(), doorAlarmInfo.isListEndPage());
            }
        });
    }

    /**
     * Copies the response status, search id and match counts, then maps each event's card number,
     * major and minor codes and time into a row. logDataList is never null: a response with a null
     * or empty list gives an empty list.
     */
    DoorAlarmInfo convertToDoorAlarmInfo(AcsEventRes res) {
        DoorAlarmInfo doorAlarmInfo = new DoorAlarmInfo();
        doorAlarmInfo.logDataList = new ArrayList<>();
        List<AcsEventRes.InfoList> data = res.InfoList;
        doorAlarmInfo.responseStatusString = res.responseStatusStrg;
        doorAlarmInfo.searchID = res.searchID;
        doorAlarmInfo.rumOfMatches = res.numOfMatches;
        doorAlarmInfo.totalMatches = res.totalMatches;
        if (data != null && data.size() > 0){
            for ( AcsEventRes.InfoList dataInfo : data) {
                DoorAlarmDataInfo doorAlarmData = new DoorAlarmDataInfo();
                doorAlarmData.cardNo = dataInfo.cardNo;
                doorAlarmData.logMajor = dataInfo.major;
                doorAlarmData.logMinor = dataInfo.minor;
                doorAlarmData.logTime = formatTime(dataInfo.time);
                doorAlarmInfo.logDataList.add(doorAlarmData);
            }
        }
        return doorAlarmInfo;
    }

    /**
     * Converts a device time with an offset into local wall-clock text. For example, 10:00 at
     * +0800 is 02:00 UTC and comes out as 10:00 on a phone set to +0800. On a parse failure the
     * trace is printed and "" is returned, so the row keeps an empty time.
     */
    static String formatTime(String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(utcDateFormat.parse(time));
            return localDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Handles a further page of events (pull up): it is added after the rows shown and the offset moves
     * on by one page. A failure only ends the pull, keeping the rows.
     */
    static class MorePageSubscriber extends DefaultSubscriber<DoorAlarmInfo> {
        /**
         * Gives access to the presenter's view, offset and page size, which are shared with the
         * first-page load.
         */
        final EntraceAlarmPresent presenter;

        MorePageSubscriber(EntraceAlarmPresent presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onCompleted() {
        }

        @Override
        public final void onError(Throwable e) {
            presenter.view.onRefreshComplete();
        }

        @Override
        public final void onNext(DoorAlarmInfo doorAlarmInfo) {
            // The offset moves up by one page, for example from 20 to 40, so the following pull
            // starts after these rows.
            presenter.searchPosition += presenter.pageSize;
            presenter.view.onMoreDataLoaded(doorAlarmInfo.getLogDataList(), doorAlarmInfo.isListEndPage());
        }
    }

    /**
     * Turns a further page of the ACS search into the event list shape.
     */
    static final class AcsMorePageMapper implements Func1<AcsEventRes, DoorAlarmInfo> {
        final EntraceAlarmPresent presenter;

        AcsMorePageMapper(EntraceAlarmPresent presenter) {
            this.presenter = presenter;
        }

        @Override
        public DoorAlarmInfo call(AcsEventRes res) {
            // Uses the same conversion as the first ACS page, so the rows look alike whichever
            // page they came from.
            return presenter.convertToDoorAlarmInfo(res);
        }
    }

    /**
     * Handles a further page of the ACS search, as the log-list path's pages are.
     */
    static final class AcsMorePageSubscriber extends MorePageSubscriber {

        /**
         * Adds no behaviour: appending rows, moving the offset and ending the pull on failure all
         * come from MorePageSubscriber.
         */
        AcsMorePageSubscriber(EntraceAlarmPresent presenter) {
            super(presenter);
        }
    }
}
