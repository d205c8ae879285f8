/*
 * Shows a month calendar for a device channel's remote playback, marks the days that have
 * recordings, and returns a picked day to the caller. onCreate reads the serial, channel and
 * starting date from the intent, then starts a RecordDateQueryTask for that date's month. Each
 * later month the user pages to starts a new task, unless its "year/month" key is already in
 * loadedMonths. The task merges day numbers from two searches in the background, then marks them
 * on calendarView and records the month. Choosing a day other than the starting one ends the
 * activity with that date as the result.
 */
package com.hikvision.hikconnect.playback.calendar;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.util.CollectionUtil;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;
import com.videogo.widget.ExCalendarView;
import com.videogo.widget.RotateProgressBar;
import com.videogo.widget.TitleBar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.hikvision.hikconnect.R;
import unnamed.ActivityStack;
import unnamed.DeviceManager2;
import unnamed.PlaybackRecordSearcher;

/**
 * 远程回放的日历界面
 */
public class RemoteListCalendarActivity extends RootActivity implements ExCalendarView.OnDateChangeListener, ExCalendarView.OnMonthChangeListener {

    private TitleBar titleBar;
    private String deviceSerial;
    private int channelNo;
    private DeviceInfoEx deviceInfo = null;
    private Date queryDate = null;
    /**
     * day, month and year hold the starting date's parts, with month taken from Calendar.MONTH
     * (zero-based); onDateChange compares the picked date against them.
     */
    private int day;
    private int month;
    private int year;
    private ExCalendarView calendarView;
    private RotateProgressBar progressBar;
    /**
     * Latest month query; onMonthChange cancels it before replacing it with a new one.
     */
    private RecordDateQueryTask queryTask;
    // 已查询过的月份，键为 "年/月"
    private HashMap<String, String> loadedMonths = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().putNamedActivity(getLocalClassName(), this);
        setContentView(R.layout.remote_list_calender);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceSerial = bundle.getString("deviceSerial");
            // The channel defaults to 1 when the intent carries none.
            channelNo = bundle.getInt("channelNo", 1);
            queryDate = (Date) bundle.getSerializable("queryDate");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(queryDate);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
            deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceSerial);
        }
        // 网络断开的错误提示
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            showToastById(R.string.no_network_connection_search_fail);
        }
        else {
            // The task gets the starting date itself; its results are day numbers marked within
            // that date's month, so this loads the month shown first.
            queryTask = new RecordDateQueryTask();
            queryTask.execute(new Date[] {queryDate});
        }
        titleBar = (TitleBar) findViewById(R.id.title);
        calendarView = (ExCalendarView) findViewById(R.id.calendar_view);

        titleBar.setTitle(getResources().getString(R.string.cal));
        calendarView.setDate(queryDate.getTime());

        // The spinner sits in the title bar; onMonthChange shows it when a query starts and
        // onPostExecute hides it once a result arrives.
        progressBar = new RotateProgressBar(this);
        titleBar.addRightView(progressBar, 0);
        // The cast assumes the spinner was given LinearLayout params when it was added to the
        // title bar; the margin keeps it 13 dp from the right edge.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        params.rightMargin = Utils.dip2px(this, 13.0F);

        titleBar.setOnBackClickListener(new TitleBar.OnBackClickListener() {
            public final void onBackClick() {
                finish();
            }
        });
        calendarView.setOnDateChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
    }

    // 查询日、月数据
    final class RecordDateQueryTask extends HikAsyncTask {

        /**
         * Month being queried; it is written on the background thread in queryRecordDays and read
         * in onPostExecute to know which month the day numbers belong to.
         */
        private Date queryMonth; // 查询月回放信息的时间

        private volatile boolean cancelled = false;

        /**
         * Day-of-month numbers with recordings; being a set, it keeps a day reported by both
         * searches only once.
         */
        private Set<Integer> recordDays = new HashSet<Integer>();

        @Override
        public final Object doInBackground(Object[] params) {
            return queryRecordDays((Date[]) params);
        }

        @Override
        public final void onPostExecute(Object result) {
            Integer code = (Integer) result;
            // A task flagged as cancelled leaves the calendar, the spinner and loadedMonths
            // untouched.
            if ((cancelled)) {
                return;
            }

            // queryRecordDays always returns 0, so this branch runs for every task not flagged as
            // cancelled.
            if (code == 0) {
                // 查询成功
                if (CollectionUtil.isNotEmpty(recordDays)) {
                    // 是否有返回 将有录像的日期在日历上进行标识
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(queryMonth);
                    int queryYear = calendar.get(Calendar.YEAR);
                    int queryMonthIndex = calendar.get(Calendar.MONTH);
                    // 遍历包含录像的天数
                    Iterator<Integer> iterator = recordDays.iterator();
                    while (iterator.hasNext()) {
                        // Days are marked in the queried month, not whichever month is on screen,
                        // so a late result still lands on the right month.
                        calendarView.addMarkedDay(queryYear, queryMonthIndex, iterator.next());
                    }
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(queryMonth);
                // The key uses the zero-based month, so a query in March gives "year/2". This
                // matches the key onMonthChange looks up, because the task's date was built with
                // calendar.set from that same year and month.
                String key = calendar.get(Calendar.YEAR) + "/" + calendar.get(Calendar.MONTH);
                if (!loadedMonths.containsKey(key)) {
                    loadedMonths.put(key, key);
                }
            }
        }

        // 两种方式查询有录像的天数并合并结果
        private Integer queryRecordDays(Date... dateList) {
            // Only the first date is used; it may be any day of the month, either the starting
            // date or the 1st when paging.
            queryMonth = dateList[0];
            Set<Integer> set = null;

            Set<Integer> localVideoDays = null;
            // Each search has its own try block, so a failure in one still lets the other's days
            // through. A failed search adds nothing, and the month is still recorded as loaded
            // afterwards.
            try {
                PlaybackRecordSearcher.getInstance();
                localVideoDays = PlaybackRecordSearcher.searchRecordDaysBySerial(deviceSerial, channelNo, queryMonth);
            }
            catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                PlaybackRecordSearcher.getInstance();
                set = PlaybackRecordSearcher.searchRecordDaysByDevice(deviceInfo, channelNo, queryMonth);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            if (CollectionUtil.isNotEmpty(localVideoDays)) {
                recordDays.addAll(localVideoDays);
            }

            if (CollectionUtil.isNotEmpty(set)) {
                recordDays.addAll(set);
            }
            // Always 0, even when both searches threw.
            return 0;
        }
    }

    @Override
    public final void onDateChange(int year, int month, int dayOfMonth) {
        // Tapping the starting date again does nothing; any other date ends the activity.
        if (day != dayOfMonth || year != this.year || month != this.month) {
            Intent intent = new Intent();
            Calendar calendar = new GregorianCalendar(year, month, dayOfMonth);
            // The result under "click_date" is a Date at midnight of the picked day, since the
            // GregorianCalendar(year, month, day) constructor zeroes the time fields.
            intent.putExtra("click_date", calendar.getTime());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onMonthChange(int year, int month) {
        // Without a network the month is neither queried nor recorded, so paging back to it later
        // tries again.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            showToastById(R.string.no_network_connection_search_fail);
            return;
        }
        String key = year + "/" + month;
        // Months already recorded by a finished task are not searched again, as their marks are
        // already on the calendar.
        if (loadedMonths.containsKey(key)) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // calendar.set replaces only the year, month and day (here the 1st), and keeps the current
        // time of day.
        calendar.set(year, month, 1);
        if (queryTask != null) {
            // Any query still running for a previous month is cancelled before the new one starts.
            queryTask.cancel();
            queryTask = null;
        }
        queryTask = new RecordDateQueryTask();
        queryTask.execute(new Date[] {calendar.getTime()});
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
