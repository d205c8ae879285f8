/*
 * Drives live play end to end under Robolectric against a local CloudServer. setUp points the app
 * at the server and seeds a logged-in session. It then loads the device page list into the device
 * and camera managers and builds a PlayController for channel 1 of one camera. Each test starts
 * the controller and polls its play status with waitFor until it reaches PLAY, then captures a
 * picture or records. tearDown stops the controller first and the server second.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.hikvision.hikconnect.liveplay.base.core.PlayStatus;
import com.oblatix.ezdatasource.db.DbManager;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.camera.SimpleDeviceCameraPair;
import com.videogo.pre.model.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloudstandin.CloudServer;

import static org.robolectric.Shadows.shadowOf;

/** Live play of the seeded camera C12345678 (channel 1) through PlayController and RealPlayer. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    private CloudServer cloud;
    private PlayController controller;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        LocalInfo.setCustomServer(cloud.url());
        // Clearing these caches after switching the server URL keeps each test from starting with
        // clients or rows built in an earlier test.
        RetrofitFactory.clearRetrofitCache();
        DbManager.clearCache();
        RestfulApi.init();
        UserInfo user = new UserInfo();
        user.setUsername("demo");
        user.sessionid = "live-session";
        // The session id given to the user is also put in the server's sessions table with an
        // account, so requests that carry it are accepted.
        cloud.state.getAsJsonObject("sessions").add("live-session", com.google.gson.JsonParser.parseString("{\"account\":\"demo\"}"));
        AreaRequestParams.saveUserInfo(user);
        LocalInfo.getInstance().loggedIn = true;
        List<CameraInfoEx> cameras = new ArrayList<>();
        List<DeviceInfoEx> devices = new ArrayList<>();
        // getDevicePageList fills the two empty lists from the server. They are then handed to the
        // device and camera managers, so the pair built next refers to a device the managers
        // already hold.
        DeviceManager3.getInstance().getDevicePageList("", 0, cameras, devices);
        DeviceManager2.getInstance().setDeviceList(devices);
        CameraManager.getInstance().saveCameras(cameras);
        DeviceCameraPair pair = DeviceCameraPair.Companion.fromSimplePair(new SimpleDeviceCameraPair("C12345678", 1));
        controller = new PlayController(RuntimeEnvironment.getApplication(), pair);
    }

    @After
    public void tearDown() {
        controller.stop();
        cloud.stop();
    }

    /**
     * Polls up to 500 times, each round draining the main looper and then sleeping 10 ms, so about
     * five seconds plus looper work. The last assertTrue fails the test if the condition still
     * does not hold. Robolectric runs posted main-thread work only when the looper is advanced,
     * hence the idle call. RingLivePlayTest reuses this method.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void playReportsPlaying() throws Exception {
        controller.start();
        // This is checked before any main looper work has run, so the status is still LOADING.
        assertEquals(PlayStatus.LOADING, controller.playStatus());
        waitFor(() -> controller.playStatus() == PlayStatus.PLAY);
    }

    @Test
    public void captureLeavesAnImageFile() throws Exception {
        controller.start();
        waitFor(() -> controller.playStatus() == PlayStatus.PLAY);
        String path = controller.capture();
        assertNotNull(path);
        assertTrue(new File(path).length() > 0);
        // The picture must land under the configured picture directory, not just anywhere.
        assertTrue(path.startsWith(AppSettings.PICTURE_PATH.get()));
    }

    @Test
    public void recordLeavesAVideoFile() throws Exception {
        controller.start();
        waitFor(() -> controller.playStatus() == PlayStatus.PLAY);
        assertTrue(controller.startRecord());
        // Sleeps 1.2 s between start and stop. The length check below then requires the finished
        // recording file to be non-empty.
        Thread.sleep(1200);
        String path = controller.stopRecord();
        assertNotNull(path);
        assertTrue(new File(path).length() > 0);
    }
}
