/*
 * Exercises the remote, alarm and local playback screens and the record calendar against a local
 * CloudServer and HCNetSDK through Robolectric. setUp saves the user "demo" with a session the
 * server knows. It then fetches the device page list and stores the devices and cameras in
 * DeviceManager2 and CameraManager, where the playback screens find camera C12345678. Players,
 * searches and recording run on their own threads. The tests therefore read state from views (the
 * status tag, the time text, fields read by reflection) and poll with waitUntil, which idles the
 * main looper for up to fifteen seconds. dayBefore and key build the days the tests expect to see
 * marked or played.
 */
package com.hikvision.hikconnect.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvoro.iVMS.entity.LocalDevice;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.playback.calendar.RemoteListCalendarActivity;
import com.hikvision.hikconnect.playback.manager.PlayBackEnum;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.alarm.AlarmLogInfo;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.BaseDmInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.remoteplayback.RemoteFileTimeBar;
import com.videogo.widget.ExCalendarView;
import com.videogo.widget.TimeBarHorizontalScrollView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstandin.CloudServer;
import unnamed.AreaRequestParams;
import unnamed.CameraManager;
import unnamed.DeviceManager;
import unnamed.DeviceManager2;
import unnamed.DeviceManager3;
import unnamed.LocalDeviceManager2;
import unnamed.LocalInfo;
import unnamed.RestfulApi;

/** Remote, local and alarm playback and the record calendar, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        LocalInfo.setCustomServer(cloud.url());
        RestfulApi.init();
        UserInfo user = new UserInfo();
        user.setUsername("demo");
        user.sessionid = "session-demo";
        // The session id maps to account "demo" on the server, so requests made with session-demo
        // are answered with demo's devices and records.
        cloud.state.getAsJsonObject("sessions").add("session-demo", com.google.gson.JsonParser.parseString("{\"account\":\"demo\"}"));
        AreaRequestParams.saveUserInfo(user);
        // The camera list's fetch, as the home page does it.
        List<CameraInfoEx> cameras = new ArrayList<>();
        List<DeviceInfoEx> devices = new ArrayList<>();
        // Fetches page 0 with an empty first argument, filling the two lists passed in, which are
        // then stored below.
        DeviceManager3.getInstance().getDevicePageList("", 0, cameras, devices);
        DeviceManager2.getInstance().setDeviceList(devices);
        CameraManager.getInstance().saveCameras(cameras);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void calendarMarksRecordDaysAndThePickedDayPlaysFromItsRecording() throws Exception {
        Calendar today = Calendar.getInstance();
        // dayBefore(0, 1) is yesterday at 00:00; the hour comes first, then the days back.
        Calendar yesterday = dayBefore(0, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteListCalendarActivity.class)
                .putExtra("deviceSerial", "C12345678").putExtra("channelNo", 1).putExtra("queryDate", today.getTime());
        RemoteListCalendarActivity calendar = Robolectric.buildActivity(RemoteListCalendarActivity.class, intent).setup().get();
        ExCalendarView calendarView = calendar.findViewById(R.id.calendar_view);
        // markedDays is a private field of ExCalendarView read by reflection; the test keeps this
        // one Set and watches the calendar add days to it.
        Set<?> marked = (Set<?>) field(calendarView, "markedDays");
        waitUntil(() -> marked.contains(key(today)));
        // When today is the first of a month, yesterday falls in the previous month, which the
        // calendar queries only after its month is switched.
        if (yesterday.get(Calendar.MONTH) != today.get(Calendar.MONTH)) {
            calendar.onMonthChange(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH));
        }
        waitUntil(() -> marked.contains(key(yesterday)));
        // Only today and yesterday have records, so exactly two days are marked.
        assertEquals(2, marked.size());

        // Picking a day returns it in the result intent under click_date and finishes the
        // calendar.
        calendar.onDateChange(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        Date picked = (Date) shadowOf(calendar).getResultIntent().getSerializableExtra("click_date");
        assertTrue(calendar.isFinishing());

        PlayBackActivity page = openRemote(picked.getTime());
        waitUntil(() -> status(page) == PlayBackEnum.PLAYBACK_PLAYING_STATUS);
        // fileSearch on the file time bar holds the search result the bar draws.
        RemoteFileSearch shown = (RemoteFileSearch) field(page.findViewById(R.id.remoteplayback_file_time_bar), "fileSearch");
        assertEquals(1, shown.fileList.size());
        // Yesterday has a single recording starting at 20:00, so playback starts there.
        assertEquals(20, shown.fileList.get(0).startTime.get(Calendar.HOUR_OF_DAY));
        // getGlobalVisibleRect returns true only when some part of the view is visible on screen.
        assertTrue(page.findViewById(R.id.remoteplayback_timebar).getGlobalVisibleRect(new android.graphics.Rect())); // the time bar shows
        waitUntil(() -> timeText(page).startsWith("20:00"));
    }

    @Test
    public void seekCaptureRecordAndSpeedOnTheOperationBar() throws Exception {
        // Opens today from 00:00; the page is expected to play from 08:00.
        PlayBackActivity page = openRemote(dayBefore(0, 0).getTimeInMillis());
        waitUntil(() -> status(page) == PlayBackEnum.PLAYBACK_PLAYING_STATUS && timeText(page).startsWith("08:00"));

        // Pause and resume.
        click(page, R.id.play_btn);
        // Pausing takes effect at once, while resuming is polled because the player restarts on
        // its own thread.
        assertEquals(PlayBackEnum.PLAYBACK_PAUSE_STATUS, status(page));
        click(page, R.id.play_btn);
        waitUntil(() -> status(page) == PlayBackEnum.PLAYBACK_PLAYING_STATUS);

        // The date popup marks today's recordings.
        click(page, R.id.tab_time_title);
        PopupWindow dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Set<?> marked = (Set<?>) field(dates.getContentView(), "markedDays");
        waitUntil(() -> marked.contains(key(dayBefore(0, 0))));
        dates.dismiss();

        // Drag the time bar to 13:30.
        TimeBarHorizontalScrollView scroll = page.findViewById(R.id.remoteplayback_timebar);
        RemoteFileTimeBar bar = page.findViewById(R.id.remoteplayback_file_time_bar);
        Calendar target = dayBefore(13, 0);
        target.set(Calendar.MINUTE, 30);
        // A separate RemoteFileSearch set to the same day turns 13:30 into a scroll offset from
        // the bar's width and the screen width.
        RemoteFileSearch ruler = new RemoteFileSearch();
        ruler.setSearchDate(target);
        int x = (int) ruler.timeToPosition(target.getTimeInMillis(), (int) bar.getViewWidth(), bar.getScreenWidth());
        // DOWN, a scroll to that offset, then UP make a drag; idling 200 ms of looper time lets
        // the work the page schedules after the release run.
        scroll.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        scroll.scrollTo(x, 0);
        scroll.onTouchEvent(touch(MotionEvent.ACTION_UP, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitUntil(() -> status(page) == PlayBackEnum.PLAYBACK_PLAYING_STATUS && timeText(page).startsWith("13:30"));

        // Capture, then record for a while.
        File folder = new File(LocalInfo.getInstance().getFilePath());
        click(page, R.id.playback_previously_btn);
        waitUntil(() -> page.findViewById(R.id.playback_capture_layout).getVisibility() == View.VISIBLE);
        // newest picks the latest .jpg in the folder, so older captures from other tests do not
        // satisfy the check.
        assertTrue(newest(folder, ".jpg").length() > 0);
        click(page, R.id.playback_video_btn);
        waitUntil(() -> page.findViewById(R.id.playback_video_start_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.playback_record_layout).getVisibility());
        // Records for 1.5 s before stopping so the file gets content.
        Thread.sleep(1500);
        click(page, R.id.playback_video_start_btn);
        waitUntil(() -> page.findViewById(R.id.playback_video_btn).getVisibility() == View.VISIBLE);
        assertTrue(newest(folder, ".mp4").length() > 0);

        // Speed: turn the wheel two steps up (1X -> 4X) and confirm.
        click(page, R.id.history_speed_btn);
        PopupWindow speedWindow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheel = speedWindow.getContentView().findViewById(R.id.loop_min);
        // One wheel step is 36 dp in pixels, e.g. 72 px at density 2.
        int step = (int) (36 * page.getResources().getDisplayMetrics().density);
        // The events span two seconds of event time and end two steps above the start at y 300.
        wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 300));
        wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 500, 300 - step));
        wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1000, 300 - 2 * step));
        wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1500, 300 - 2 * step));
        wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 2000, 300 - 2 * step));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        speedWindow.getContentView().findViewById(R.id.quality_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4X", ((TextView) page.findViewById(R.id.history_speed_btn)).getText().toString());
        // At 4X, two seconds of wall time should play about eight seconds of recording; a floor of
        // six leaves room for timing slack.
        assertTrue(secondsPlayedOverTwoSeconds(page) >= 6);
    }

    @Test
    public void aDayWithoutRecordsShowsTheEmptyDayMessage() throws Exception {
        // Five days back has no records, so the empty-day message shows and playback stays
        // stopped.
        PlayBackActivity page = openRemote(dayBefore(0, 5).getTimeInMillis());
        View empty = page.findViewById(R.id.history_time_loading_fail);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.no_history_record), ((TextView) page.findViewById(R.id.fail_type_tv)).getText().toString());
        assertEquals(PlayBackEnum.PLAYBACK_STOP_STATUS, status(page));
    }

    @Test
    public void alarmPlaybackPlaysFromTheAlarmTime() throws Exception {
        AlarmLogInfo alarm = new AlarmLogInfo();
        alarm.deviceSerial = "C12345678";
        alarm.channelNo = 1;
        // Today's date as yyyy-MM-dd, formatted with Locale.US so the digits are ASCII, followed
        // by 13:40:00.
        alarm.alarmTime = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new Date()) + " 13:40:00";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // openAlarmPlayback only starts an activity; the captured intent is then built into a
        // RemotePlayBackActivity so the page runs inside the test.
        RemotePlayBackUtils.openAlarmPlayback(from, alarm);
        Intent started = shadowOf(from).getNextStartedActivity();
        PlayBackActivity page = Robolectric.buildActivity(RemotePlayBackActivity.class, started).setup().get();
        waitUntil(() -> status(page) == PlayBackEnum.PLAYBACK_PLAYING_STATUS && timeText(page).startsWith("13:40"));
    }

    @Test
    public void localPlaybackOfALanDevice() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("local_devices", 0).edit().putString("devices",
                "[{\"deviceId\":7,\"name\":\"NVR\",\"fullSerial\":\"DS-7604NI0420200101CCWRN23456789\",\"address\":\"127.0.0.1\","
                        + "\"port\":8000,\"userName\":\"admin\",\"password\":\"pw12345\",\"analogChannelNum\":1,\"startChannel\":1,"
                        + "\"startDigitalChannel\":33,\"regMode\":0}]").commit();
        // A fresh start loads the stored devices (another test may have loaded them already).
        Field loaded = LocalDeviceManager2.class.getDeclaredField("instance");
        // Clearing the static instance field makes the next getInstance build a new store that
        // reads these preferences.
        loaded.setAccessible(true);
        loaded.set(null, null);
        DeviceManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The SDK is initialised before login, and the test needs a non-negative login result.
        HCNetSDK.getInstance().NET_DVR_Init();
        LocalDevice device = LocalDeviceManager2.getInstance().getDevice(7);
        assertNotNull(device);
        assertTrue(device.login() >= 0);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RemotePlayBackUtils.openLocalPlayBack(from, device, device.findChannel(0, 1));
        PlayBackActivity page = Robolectric.buildActivity(PlayBackActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitUntil(() -> status(page) == PlayBackEnum.PLAYBACK_PLAYING_STATUS && timeText(page).startsWith("00:00"));
        RemoteFileSearch shown = (RemoteFileSearch) field(page.findViewById(R.id.remoteplayback_file_time_bar), "fileSearch");
        // The device's first file ends at 06:00.
        assertEquals(6, shown.fileList.get(0).stopTime.get(Calendar.HOUR_OF_DAY));

        File folder = new File(LocalInfo.getInstance().getFilePath());
        click(page, R.id.playback_previously_btn);
        waitUntil(() -> page.findViewById(R.id.playback_capture_layout).getVisibility() == View.VISIBLE);
        // Capture names begin with the last nine characters of the device's fullSerial, N23456789.
        assertTrue(newest(folder, ".jpg").getName().startsWith("N23456789"));
        click(page, R.id.playback_video_btn);
        waitUntil(() -> page.findViewById(R.id.playback_video_start_btn).getVisibility() == View.VISIBLE);
        Thread.sleep(1500);
        click(page, R.id.playback_video_start_btn);
        waitUntil(() -> page.findViewById(R.id.playback_video_btn).getVisibility() == View.VISIBLE);
        assertTrue(newest(folder, ".mp4").length() > 0);
    }

    private PlayBackActivity openRemote(long time) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time);
        // One channel, camera C12345678 channel 1, which setUp's device fetch has stored.
        BaseDmInfo camera = new BaseDmInfo();
        camera.type = 35;
        camera.serial = "C12345678";
        camera.channelNo = 1;
        ArrayList<BaseDmInfo> channels = new ArrayList<>();
        channels.add(camera);
        // The playback date goes in as a Calendar, and the channel list under the key the page
        // reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayBackActivity.class)
                .putExtra("com.videogo.EXTRA_PLAYBACK_DATE", date)
                .putParcelableArrayListExtra("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST", channels);
        return Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
    }

    /** Seconds of recording the first screen plays in two seconds. */
    private static long secondsPlayedOverTwoSeconds(PlayBackActivity page) throws Exception {
        // Waits for the displayed time to change first, so the two-second window starts just after
        // a tick.
        String first = timeText(page);
        waitUntil(() -> !timeText(page).equals(first));
        long from = seconds(timeText(page));
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        return seconds(timeText(page)) - from;
    }

    private static long seconds(String hhmmss) {
        String[] parts = hhmmss.split(":");
        // e.g. "13:30:05" gives 13 × 3600 + 30 × 60 + 5 = 48605; the text must hold three numeric
        // parts split by colons.
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    private static PlayBackEnum status(PlayBackActivity page) {
        // The status is the PlayBackEnum tag on control_status_tv inside the first screen,
        // preview_1.
        return (PlayBackEnum) page.findViewById(R.id.preview_1).findViewById(R.id.control_status_tv).getTag();
    }

    private static String timeText(PlayBackActivity page) {
        return ((TextView) page.findViewById(R.id.remoteplayback_time_tv)).getText().toString();
    }

    private static void click(Activity page, int id) {
        View button = page.findViewById(id);
        // The message names the button by its resource entry, so a disabled button fails with that
        // name.
        assertTrue("enabled " + page.getResources().getResourceEntryName(id), button.isEnabled());
        button.performClick();
        // Idling runs what the click posted to the main looper before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File newest(File folder, String extension) {
        File newest = null;
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            // With >=, a later file in the listing wins when modification times are equal; a null
            // listing counts as empty.
            if (file.getName().endsWith(extension) && (newest == null || file.lastModified() >= newest.lastModified())) {
                newest = file;
            }
        }
        assertNotNull("a " + extension + " file in " + folder, newest);
        return newest;
    }

    private static MotionEvent touch(int action, long offset, float y) {
        long now = SystemClock.uptimeMillis();
        // downTime is now and eventTime is now plus offset, so successive events carry rising
        // times; x is always 100.
        return MotionEvent.obtain(now, now + offset, action, 100, y, 0);
    }

    /** The start of the day daysAgo days back, at hour. */
    private static Calendar dayBefore(int hour, int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static String key(Calendar day) {
        return day.get(Calendar.YEAR) + "/" + day.get(Calendar.MONTH) + "/" + day.get(Calendar.DAY_OF_MONTH);
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and
        // throws if the field is not declared there.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Runs the main thread until the condition holds (the players and searches run on their own threads). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 s of wall clock; the condition is checked after each idle, then the
        // thread sleeps 20 ms so the worker threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }
}
