/*
 * Exercises device-list loading, device removal, adding a device by serial, deleting from device
 * settings, the main tab page and a pull-to-refresh list under Robolectric, each against a
 * CloudServer whose JSON state the tests both seed and inspect. setUp starts the server, points
 * LocalInfo at its URL and initialises RestfulApi. It also registers the user's session id in the
 * server state before saving the user. Tests that need devices first call getAllCameras, which
 * fills the DeviceManager2 and CameraManager singletons. Asynchronous flows are awaited by polling
 * up to 100 times at 50 ms, about five seconds, and tearDown stops the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.hikvision.hikconnect.add.wificonfig.ap.activity.ApConnectDeviceWifiActivity;
import com.hikvision.hikconnect.cameralist.home.menu.AddDeviceHomeActivity;
import com.hikvision.hikconnect.devicemgt.setting.DeviceSettingActivity;
import com.hikvision.hikconnect.library.view.pulltorefresh.IPullToRefresh;
import com.hikvision.hikconnect.library.view.pulltorefresh.PullToRefreshListView;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.videogo.widget.TitleBar;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.device.DeviceInfoEx;
import com.videogo.eventbus.SwitchRatingEvent;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cloudstandin.CloudServer;

/** The device list fetch through CameraListController/CameraListHelper, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class CameraListJobsTest {
    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        LocalInfo.setCustomServer(cloud.url());
        RestfulApi.init();
        UserInfo user = new UserInfo();
        user.setUsername("demo");
        user.sessionid = "session-demo";
        // The session id set on the user is entered in the server's "sessions" map with account
        // "demo" before the user is saved.
        cloud.state.getAsJsonObject("sessions").add("session-demo", com.google.gson.JsonParser.parseString("{\"account\":\"demo\"}"));
        AreaRequestParams.saveUserInfo(user);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void fetchFillsTheDeviceCache() throws Exception {
        // getAllCameras runs on the test thread, so the caches are read right after it returns.
        CameraListController.getInstance().getAllCameras();
        List<String> serials = serials(DeviceManager2.getInstance().getDeviceList());
        assertTrue(serials.containsAll(Arrays.asList("C12345678", "N23456789", "D34567890", "S45678901", "H67890123")));
        // containsAll of five distinct serials plus a size of exactly 5 means the list holds those
        // five, with no extras and no duplicates.
        assertEquals(5, serials.size());
        assertTrue(DeviceManager2.getInstance().getDeviceBySerial("H67890123").isSharedFromOthers());
        // The camera is looked up by device serial and channel number 1.
        assertEquals("Gate", CameraManager.getInstance().getCamera("N23456789", 1).getName());
    }

    @Test
    public void aSessionThatCanNotBeRefreshedEndsTheLoadInsteadOfHangingIt() throws Exception {
        // The demo session is flagged expired in the server state before the load starts.
        cloud.state.getAsJsonObject("sessions").getAsJsonObject("session-demo").addProperty("expired", true);
        try { // the logout unregisters push; on a phone the manifest's androidx.startup provider sets WorkManager up
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // an earlier test of this JVM did
        }
        // The load runs on its own thread so that a hang surfaces from get as a TimeoutException
        // after 10 seconds instead of blocking the test thread.
        Future<?> load = Executors.newSingleThreadExecutor().submit(() -> CameraListController.getInstance().getAllCameras());
        try {
            load.get(10, TimeUnit.SECONDS); // the logout of the failed refresh waited for this very load
            // Reaching this line means the load returned normally, which also fails the test.
            fail("no refresh session");
        } catch (ExecutionException expected) {
            // The cause is what getAllCameras threw; a cause of any other type fails here with a
            // ClassCastException.
            assertEquals(1100003, ((VideoGoNetSDKException) expected.getCause()).getErrorCode());
        }
    }

    @Test
    public void removeDeviceRemovesOnlyThatDevice() throws Exception {
        CameraListController.getInstance().getAllCameras();
        // Removing D34567890 from the five loaded devices must leave exactly the other four.
        CameraListController.getInstance().removeDevice("D34567890");
        List<String> serials = serials(DeviceManager2.getInstance().getDeviceList());
        assertEquals(4, serials.size());
        assertTrue(serials.containsAll(Arrays.asList("C12345678", "N23456789", "S45678901", "H67890123")));
    }

    @Test
    public void addDeviceBySerialCachesIt() throws Exception {
        AddDeviceHomeActivity page = Robolectric.buildActivity(AddDeviceHomeActivity.class).setup().get();
        // The form is the first child of camera_list_layout, and its children are used by
        // position: 0 is the serial field, 1 the code field, 2 the submit button.
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) page.findViewById(com.hikvision.hikconnect.R.id.camera_list_layout)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("A56789012");
        ((EditText) form.getChildAt(1)).setText("EFGHIJ");
        ((Button) form.getChildAt(2)).performClick();
        // Polls the cache until the serial appears; if it never does, getDeviceBySerial stays null
        // and the next line throws a NullPointerException.
        for (int i = 0; i < 100 && DeviceManager2.getInstance().getDeviceBySerial("A56789012") == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("Garage", DeviceManager2.getInstance().getDeviceBySerial("A56789012").getDeviceName());
        // The server record at index 4 of its devices array must have its "added" flag set by the
        // request.
        assertTrue(cloud.state.getAsJsonArray("devices").get(4).getAsJsonObject().get("added").getAsBoolean());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheDeviceStaysOff() throws Exception {
        AddDeviceHomeActivity page = Robolectric.buildActivity(AddDeviceHomeActivity.class).setup().get();
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) page.findViewById(com.hikvision.hikconnect.R.id.camera_list_layout)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("A56789012");
        ((EditText) form.getChildAt(1)).setText("ZZZZZZ");
        ((Button) form.getChildAt(2)).performClick();
        // Unlike the cache poll above, this loop also idles the main looper each turn, because the
        // toast is shown by tasks queued on the main thread.
        for (int i = 0; i < 100 && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("The device could not be added (101011)", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // With the refused code, the same index-4 server record keeps "added" false.
        assertFalse(cloud.state.getAsJsonArray("devices").get(4).getAsJsonObject().get("added").getAsBoolean());
    }

    @Test
    public void anOfflineDeviceFoundBySearchOpensTheApSetUp() throws Exception {
        AddDeviceHomeActivity page = Robolectric.buildActivity(AddDeviceHomeActivity.class).setup().get();
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) page.findViewById(com.hikvision.hikconnect.R.id.camera_list_layout)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("W78901234");
        ((EditText) form.getChildAt(1)).setText("GHIJKL");
        ((Button) form.getChildAt(2)).performClick();
        Intent next = null;
        // getNextStartedActivity removes each intent it returns, so the loop passes over any
        // intent without a component and stops at the first one naming an activity.
        for (int i = 0; i < 100 && (next == null || next.getComponent() == null); i++) { // past the permission request
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            next = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        }
        assertEquals(ApConnectDeviceWifiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("W78901234", next.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        // The entered verify code must be kept in the AddDeviceDataInstance singleton for the next
        // page.
        assertEquals("GHIJKL", AddDeviceDataInstance.getInstance().verifyCode);
    }

    @Test
    public void deleteRowDeletesTheDevice() throws Exception {
        CameraListController.getInstance().getAllCameras();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class).putExtra("key_device_id", "C12345678");
        DeviceSettingActivity page = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        // Walks from the content root through two first children to reach the row container, whose
        // last row is the one clicked.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        // Waits until C12345678 leaves the cache. The test then expects 4 of the 5 devices left
        // and the server record at index 0 no longer added.
        for (int i = 0; i < 100 && DeviceManager2.getInstance().getDeviceBySerial("C12345678") != null; i++) {
            Thread.sleep(50);
        }
        assertEquals(4, DeviceManager2.getInstance().getDeviceList().size());
        assertFalse(cloud.state.getAsJsonArray("devices").get(0).getAsJsonObject().get("added").getAsBoolean());
    }

    @Test
    @Config(application = com.elvoro.iVMS.app.CustomApplication.class)
    public void modeButtonSwitchesTheCardListToLines() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TitleBar bar = tabs.findViewById(com.hikvision.hikconnect.R.id.title_bar);
        ((ViewGroup) bar.getChildAt(1)).getChildAt(1).performClick();
        // A click on the mode button must set modeSetting to 1.
        assertEquals(Integer.valueOf(1), ClientVersionConfig.modeSetting.get());
    }

    @Test
    @Config(application = com.elvoro.iVMS.app.CustomApplication.class)
    public void aRatingPromptOpensTheRatingDialogOnTheHomePage() {
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // Runs the tasks queued during setup so the page is fully started before the event is
        // posted.
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().post(new SwitchRatingEvent());
        // The dialog is read right after post returns, so the dialog must already be showing by
        // then.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(com.hikvision.hikconnect.R.id.maintab_ratingBar_experience));
    }

    @Test
    public void aListRefreshKeepsTheNetSdkLoginThatLivePlayHolds() throws Exception {
        CameraListController.getInstance().getAllCameras();
        DeviceInfoEx device = DeviceManager2.getInstance().getDeviceBySerial("C12345678");
        // Gives the cached device a local address, port and credentials so that getLoginId can log
        // in through the SDK.
        device.setLocalIp("127.0.0.1");
        device.setLocalCmdPort(8000);
        device.setLoginName("admin");
        device.setLoginPassword("12345");
        HCNetSDK.getInstance().NET_DVR_Init();
        int login = device.getLoginId();
        DeviceInfoEx fresh = new DeviceInfoEx();
        fresh.setDeviceSerial("C12345678");
        // Replaces the cached entry with a new object for the same serial, while the original
        // object still holds its login id.
        DeviceManager2.getInstance().addDeviceInfo(fresh, false);
        device.releaseLoginId();
        // Releasing the original login must have logged the session out, so a second logout of the
        // same id returns false.
        assertFalse("the last user logged it out", HCNetSDK.getInstance().NET_DVR_Logout_V30(login));
    }

    @Test
    public void aListUpdateLoadsMoreRatherThanRefreshingAgain() {
        PullToRefreshListView pull = new PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
        // The flag starts true, so it becomes false only if the listener runs and reports false
        // for headerRefresh.
        boolean[] header = {true};
        pull.setOnRefreshListener((view, headerRefresh) -> header[0] = headerRefresh);
        pull.setMode(IPullToRefresh.Mode.PULL_FROM_END);
        pull.setRefreshing(false);
        assertFalse(header[0]);
    }

    /**
     * Collects serials in list order, keeping duplicates, so size checks count every device.
     */
    private static List<String> serials(List<DeviceInfoEx> devices) {
        List<String> serials = new ArrayList<>();
        for (DeviceInfoEx device : devices) {
            serials.add(device.getDeviceSerial());
        }
        return serials;
    }
}
