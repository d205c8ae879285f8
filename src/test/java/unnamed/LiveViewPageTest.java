/*
 * Drives the live-play page under Robolectric with devices loaded from a CloudServer. It covers
 * opening a camera, PTZ directions, the focus step buttons, a fisheye camera, a camera without PTZ
 * and picking a camera for a second window. setUp points the app at the server, clears the
 * Retrofit and database caches, registers a session, marks the user logged in and loads the device
 * page into DeviceManager2 and CameraManager. It then replaces PtzController's casClient by
 * reflection with a subclass that calls the real ptzCtrl and records each command and action in
 * ptzCommands. open builds the activity for one serial on channel 1 and returns once its player
 * reports PLAY.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.LiveViewTest.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_PTZ_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.google.gson.JsonElement;
import com.hikvision.hikconnect.liveplay.base.component.ptz.page.PtzLandscapeControlFragment;
import com.hikvision.hikconnect.liveplay.base.component.ptz.page.PtzLandscapeFragment;
import com.hikvision.hikconnect.liveplay.base.component.ptz.page.PtzLandscapeMoreFragment;
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView;
import com.hikvision.hikconnect.liveplay.base.core.PlayStatus;
import com.hikvision.hikconnect.liveplay.main.page.MainLivePlayActivity;
import com.hikvision.hikconnect.liveplay.main.page.MainLivePlayFragment;
import com.oblatix.ezdatasource.db.DbManager;
import com.oblatix.player.EZFECMediaPlayer;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.camera.SimpleDeviceCameraPair;
import com.videogo.pre.model.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloudstandin.CloudServer;

/** The live-play page with the seeded cameras: buttons and the PTZ panel. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewPageTest {
    private CloudServer cloud;
    /**
     * Set by open; it stays null in a test that never opens the page, which is why tearDown checks
     * it.
     */
    private ActivityController<MainLivePlayActivity> activity;
    /**
     * Synchronized because entries are added from whichever thread calls ptzCtrl while the test
     * thread clears and reads the list.
     */
    private final List<String> ptzCommands = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        LocalInfo.setCustomServer(cloud.url());
        RetrofitFactory.clearRetrofitCache();
        DbManager.clearCache();
        RestfulApi.init();
        UserInfo user = new UserInfo();
        user.setUsername("demo");
        user.sessionid = "live-session";
        cloud.state.getAsJsonObject("sessions").add("live-session", com.google.gson.JsonParser.parseString("{\"account\":\"demo\"}"));
        AreaRequestParams.saveUserInfo(user);
        LocalInfo.getInstance().loggedIn = true;
        loadDevices();
        // The field is read with getDeclaredField and setAccessible, so it can be replaced without
        // a setter on the singleton.
        Field cas = PtzController.class.getDeclaredField("casClient");
        cas.setAccessible(true);
        cas.set(PtzController.getInstance(), new CASClient() {
            @Override
            public boolean ptzCtrl(String language, ST_SERVER_INFO server, ST_DEV_INFO dev, ST_PTZ_INFO ptz, boolean forward) {
                // The command is recorded only after the real call returns, so a throwing call
                // records nothing.
                boolean done = super.ptzCtrl(language, server, dev, ptz, forward);
                ptzCommands.add(ptz.szCommand + " " + ptz.szAction);
                return done;
            }
        });
    }

    private static void loadDevices() throws Exception {
        List<CameraInfoEx> cameras = new ArrayList<>();
        List<DeviceInfoEx> devices = new ArrayList<>();
        // Fills the two lists passed in, which are then stored in DeviceManager2 and
        // CameraManager.
        DeviceManager3.getInstance().getDevicePageList("", 0, cameras, devices);
        DeviceManager2.getInstance().setDeviceList(devices);
        CameraManager.getInstance().saveCameras(cameras);
    }

    @After
    public void tearDown() {
        if (activity != null) {
            // Takes the activity through pause, stop and destroy before the server stops.
            activity.pause().stop().destroy();
        }
        cloud.stop();
    }

    private MainLivePlayFragment open(String serial) throws Exception {
        ArrayList<SimpleDeviceCameraPair> pairs = new ArrayList<>();
        // Each page opens channel 1 of the given serial.
        pairs.add(new SimpleDeviceCameraPair(serial, 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainLivePlayActivity.class)
                .putParcelableArrayListExtra(MainLivePlayFragment.EXTRA_CAMERAS, pairs);
        activity = Robolectric.buildActivity(MainLivePlayActivity.class, intent).setup();
        // The live-play fragment is taken as the first fragment in the activity's support manager.
        MainLivePlayFragment page = (MainLivePlayFragment) activity.get().getSupportFragmentManager().getFragments().get(0);
        // open returns only after a player controller exists and reports PLAY.
        waitFor(() -> page.componentManager.getPlayerController() != null
                && page.componentManager.getPlayerController().playStatus() == PlayStatus.PLAY);
        return page;
    }

    @Test
    public void eachPtzDirectionReachesTheCommandServer() throws Exception {
        MainLivePlayFragment page = open("C12345678");
        View ptz = page.getView().findViewById(R.id.main_live_ptz_operation_id);
        // The bar scrolls to the button, which then shows in the window.
        ((View) page.getView().findViewById(R.id.main_live_operation_bar).getParent()).scrollTo(((View) ptz.getParent()).getLeft(), 0);
        // getGlobalVisibleRect returns true only if some part of the button lies in the window
        // after the scroll.
        assertTrue(ptz.getGlobalVisibleRect(new android.graphics.Rect()));
        ptz.performClick();
        waitFor(() -> page.getChildFragmentManager().findFragmentById(R.id.live_play_component_layout) instanceof PtzLandscapeFragment);
        Fragment panel = page.getChildFragmentManager().findFragmentById(R.id.live_play_component_layout);
        waitFor(() -> panel.getChildFragmentManager().findFragmentById(R.id.ptz_content_layout) != null);
        PtzLandscapeControlFragment control =
                (PtzLandscapeControlFragment) panel.getChildFragmentManager().findFragmentById(R.id.ptz_content_layout);
        // Direction indexes 0 to 7 map in order to these names. For example, direction 2 must send
        // "DOWN START" when pressed and "DOWN STOP" when released.
        String[] expected = {"RIGHT", "DOWN", "DOWN", "DOWN", "LEFT", "UP", "UP", "UP"};
        for (int direction = 0; direction < 8; direction++) {
            ptzCommands.clear();
            control.onDirectionChanged(direction);
            control.onDirectionReleased(direction);
            // The list is cleared each turn, so exactly two entries means one start and one stop
            // for this direction.
            waitFor(() -> ptzCommands.size() == 2);
            assertEquals(expected[direction] + " START", ptzCommands.get(0));
            assertEquals(expected[direction] + " STOP", ptzCommands.get(1));
        }
        ViewGroup tabs = panel.getView().findViewById(R.id.ptz_tab);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // On the More tab, focus shows its step buttons while one is held and for 3 s after.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        waitFor(() -> panel.getChildFragmentManager().findFragmentById(R.id.ptz_content_layout) instanceof PtzLandscapeMoreFragment);
        View more = panel.getChildFragmentManager().findFragmentById(R.id.ptz_content_layout).getView();
        more.findViewById(R.id.ptz_focus).performClick();
        ViewGroup ability = more.findViewById(R.id.ptz_ability_layout);
        View plus = ability.getChildAt(3); // icon, title, "−", "+"
        assertEquals("+", ((android.widget.Button) plus).getText().toString());
        // Pressing at event time 0 and idling 4 s, past the 3 s delay, shows the buttons stay
        // while the press is held.
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, ability.getVisibility());
        // Released at event time 4000 ms; another 4 s of idling passes the 3 s delay, so the
        // buttons must be hidden.
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 4000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, ability.getVisibility());
    }

    @Test
    public void aFisheyeCameraPlaysThroughTheFisheyePlayer() throws Exception {
        // Marks F90123456 added to account demo in the server state so the reload below returns
        // it.
        for (JsonElement device : cloud.state.getAsJsonArray("devices")) {
            if ("F90123456".equals(device.getAsJsonObject().get("deviceSerialNo").getAsString())) {
                device.getAsJsonObject().addProperty("added", true);
                device.getAsJsonObject().addProperty("account", "demo");
            }
        }
        loadDevices();
        MainLivePlayFragment page = open("F90123456");
        FisheyeController fisheye = null;
        for (ComponentPresenter presenter : page.componentManager.getPlayerController().presenters) {
            // Keeps the last FisheyeController among the presenters; if there is none, the
            // assertion below throws a NullPointerException.
            fisheye = presenter instanceof FisheyeController ? (FisheyeController) presenter : fisheye;
        }
        assertTrue(fisheye.getFecPlayer() instanceof EZFECMediaPlayer);
        assertTrue(fisheye.getFecPlayer().isPlaying());
    }

    @Test
    public void aCameraWithoutPtzHidesThePtzButton() throws Exception {
        MainLivePlayFragment page = open("N23456789");
        // N23456789 must hide the PTZ button while its capture button stays present and enabled.
        assertEquals(View.GONE, page.getView().findViewById(R.id.main_live_ptz_operation_id).getVisibility());
        assertNotNull(page.getView().findViewById(R.id.main_live_capture_operation_id));
        assertTrue(page.getView().findViewById(R.id.main_live_capture_operation_id).isEnabled());
    }

    @Test
    public void aCameraPickedForAnEmptyWindowPlaysThere() throws Exception {
        MainLivePlayFragment page = open("N23456789");
        // Clicks the second window, then delivers the picker's result directly with request code
        // 101 and the chosen channel.
        page.getLivePlayLayout().getChildAt(1).performClick();
        page.onActivityResult(101, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("com.videogoEXTRA_CHANNEL_SELECT_CHANNELINFO", new SimpleDeviceCameraPair("C12345678", 1)));
        // Passes once the second window's own controller is playing C12345678.
        waitFor(() -> {
            LivePlayView window = (LivePlayView) page.getLivePlayLayout().getChildAt(1);
            return window.getPlayController() != null && window.getPlayController().playStatus() == PlayStatus.PLAY
                    && "C12345678".equals(window.getDeviceCameraInfo().getDeviceInfo().getDeviceSerial());
        });
    }
}
