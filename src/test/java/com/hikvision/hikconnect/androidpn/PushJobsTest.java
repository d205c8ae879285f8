/*
 * Feeds pushes into the app and checks what each one produces. Most tests hand a push to the
 * messaging service just as FCM would. One test instead logs in so the app starts its own push
 * service, and then sends the message through the server's XMPP channel. The result depends on the
 * push type and on whether the process looks foregrounded: a banner activity, a system
 * notification, the ring screen, or nothing. setUp empties every cache an earlier test could leave
 * behind and registers the broadcast receiver the pushes pass through.
 */
package com.hikvision.hikconnect.androidpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import cloudstandin.CloudServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.login.LoadingActivity;
import com.hikvision.hikconnect.main.EmptyActivity;
import com.hikvision.hikconnect.message.MessageImageActivity;
import com.oblatix.ezdatasource.db.DbManager;
import com.videogo.androidpn.NotificationService;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.device.doorbell.CallerInfo;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.DeviceManager2;
import unnamed.AlarmLogManager;
import unnamed.AccountRepository;
import unnamed.AppImageDownloader;
import unnamed.AreaRequestParams;
import unnamed.LocalInfo;
import unnamed.RestfulApi;

/** Push intake: FCM service, receiver, banner, notification, call. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * The broadcast action the receiver is registered for in setUp.
     */
    private static final String PUSH = "com.darwin.telviewmobilecctv.NOTIFICATION_RECEIVED_ACTION";

    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        app = RuntimeEnvironment.getApplication();
        LocalInfo.init(app);
        LocalInfo.setCustomServer(cloud.url());
        RetrofitFactory.clearRetrofitCache();
        ARouter.init(app);
        // The image loader is given the app's downloader, so a banner's picture URL is fetched
        // from this test's server.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app)
                .imageDownloader(new AppImageDownloader(app)).build());
        // Pages left open by earlier tests would be on top of the stack, where a push is dropped.
        ActivityStack.getInstance().activities.clear();
        // Devices cached by earlier tests would give the banner their names instead of serials.
        DeviceManager2.getInstance().clearDeviceList(true);
        // Each log list is cleared, so unknownTypeIsDropped can require an empty log.
        AlarmLogManager logs = AlarmLogManager.getInstance();
        logs.clearAllLogs();
        logs.clearMessageLogs();
        logs.clearRecentLogs();
        logs.clearEventLogs();
        UserInfo user = new UserInfo();
        user.setUsername("tester");
        user.sessionid = "session-tester";
        // The session id is mapped to the demo account on the server, while the local user name
        // stays "tester".
        cloud.state.getAsJsonObject("sessions").add("session-tester", com.google.gson.JsonParser.parseString("{\"account\":\"demo\"}"));
        user.rfSessionId = "refresh-tester";
        AreaRequestParams.saveUserInfo(user);
        // as CustomApplication does
        app.registerReceiver(new AndroidpnReceiver(), new IntentFilter(PUSH));
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** A push as FCM hands it to the app's messaging service. */
    private void push(String ext, String message) {
        Intent fcm = new Intent();
        fcm.putExtra("id", "n-" + ext.hashCode());
        fcm.putExtra("ext", ext);
        fcm.putExtra("message", message);
        Robolectric.buildService(HcFirebaseMessagingService.class, fcm).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reports this process as the only one running, with background importance, so the app takes
     * the notification path instead of opening pages.
     */
    private void inBackground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = android.os.Process.myPid();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    private String picUrl() {
        return cloud.url() + "/pic/alarm-1.jpg";
    }

    @Test
    public void alarmInForegroundShowsBannerAndOpensViewer() {
        push("1,0,C12345678,1,1,2024-05-01 10:00:00,alarm-1," + picUrl() + ",,", "Motion");

        // getNextStartedActivity removes the intent it returns, so each intent is checked only
        // once.
        Intent banner = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifyActivity.class.getName(), banner.getComponent().getClassName());
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class, banner).setup().get();
        assertEquals(app.getString(R.string.alarm_type_body), ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("C12345678", ((TextView) activity.findViewById(R.id.from_tv)).getText().toString());

        activity.findViewById(R.id.message_item_layout).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageImageActivity.class.getName(), viewer.getComponent().getClassName());
        AlarmLogInfoEx shown = viewer.getParcelableExtra("com.videogo.EXTRA_ALARM_INFO");
        assertEquals("alarm-1", shown.alarmId);
        // Opening the viewer also finishes the banner.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundPushPostsNotificationThatOpensTheApp() {
        inBackground();
        push("1,0,C12345678,1,0,2024-05-01 10:00:00,alarm-2,,,", "Someone at the door");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // The pending intent's saved intent shows where tapping the notification leads: the
        // loading page, with the push text attached.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Someone at the door", opens.getStringExtra("NOTIFICATION_MESSAGE"));
        // In the background no activity is started directly.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void doorbellPushStartsRingRoute() {
        push("3,3,D34567890,1,0,2024-05-01 10:00:00,,,call-1,0", "Doorbell");

        Intent ring = shadowOf(app).getNextStartedActivity();
        assertNotNull(ring);
        // The ring page is matched by the end of its class name only.
        assertTrue(ring.getComponent().getClassName().endsWith(".RingLivePlayActivity"));
        assertEquals("D34567890", ring.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        assertEquals(1, ring.getIntExtra("com.videogo.EXTRA_CHANNEL_NO", 0));
        CallerInfo caller = (CallerInfo) ring.getSerializableExtra("com.videogo.EXTRA_CALLER_INFO");
        assertEquals("call-1", caller.callId);
        assertEquals("2024-05-01 10:00:00", caller.alarmOccurTime);
    }

    @Test
    public void backgroundCallPushStartsRingRouteAfterLoadingTheDevice() throws Exception {
        inBackground();
        push("3,3,D34567890,1,0,2024-05-01 10:00:00,,,call-2,1", "Doorbell");

        Intent empty = shadowOf(app).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), empty.getComponent().getClassName());
        assertEquals(1, empty.getIntExtra("com.videogo.EXTRA_FLAG", 0));
        // RestfulApi.init must run before EmptyActivity starts, because the activity loads the
        // device from the server before it opens the ring page.
        RestfulApi.init();
        Robolectric.buildActivity(EmptyActivity.class, empty).setup();
        Intent ring = null;
        // Polls up to 100 × 50 ms. An intent without a component does not end the loop, so only an
        // intent for a real page does.
        for (int i = 0; i < 100 && (ring == null || ring.getComponent() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            ring = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(ring.getComponent().getClassName().endsWith(".RingLivePlayActivity"));
        assertEquals("call-2", ((CallerInfo) ring.getSerializableExtra("com.videogo.EXTRA_CALLER_INFO")).callId);
    }

    @Test
    public void alarmOverXmppShowsBanner() throws Exception {
        try {
            WorkManager.initialize(app, new Configuration.Builder().build()); // as the manifest's provider does
        } catch (IllegalStateException alreadyInitialized) {
            // an earlier test of this JVM did
        }
        // Stored system servers would point the new login at another test's server.
        DbManager.clearCache(); // system servers stored from an earlier test's server
        AccountRepository.loginWithPassword(null, "demo", "demo1234", null).remote(); // starts the push service
        Intent started = null;
        // The login starts the push service asynchronously. Robolectric only records started
        // services, so the recorded intent is polled for and then run by hand below.
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(NotificationService.startAction, started.getAction());
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        java.util.Map<String, String> fields = new java.util.HashMap<>();
        fields.put("id", "x-1");
        fields.put("ext", "1,0,C12345678,1,1,2024-05-01 10:00:00,alarm-x,,,");
        fields.put("message", "Motion");
        int reached = 0;
        // cloud.xmpp returns 0 until the message reaches a connected client, so it is retried
        // every 50 ms until the service has connected.
        for (int i = 0; i < 200 && reached == 0; i++) {
            Thread.sleep(50);
            reached = cloud.xmpp(fields);
        }
        Intent banner = null;
        for (int i = 0; i < 100 && banner == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            banner = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(NotifyActivity.class.getName(), banner.getComponent().getClassName());
        // The banner carries the id field sent over XMPP.
        assertEquals("x-1", banner.getStringExtra("NOTIFICATION_ID"));
    }

    @Test
    public void unknownTypeIsDropped() {
        // The same unknown type is sent once in the foreground and once in the background, so both
        // paths must drop it.
        push("9,0,C12345678,1,1,2024-05-01 10:00:00,alarm-3,,,", "?");
        inBackground();
        push("9,0,C12345678,1,1,2024-05-01 10:01:00,alarm-4,,,", "?");

        assertNull(shadowOf(app).getNextStartedActivity());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(AlarmLogManager.getInstance().getAllLogs().isEmpty());
    }

}
