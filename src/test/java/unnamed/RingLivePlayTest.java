/*
 * Opens RingLivePlayActivity for one doorbell through Robolectric, passing a caller and a device
 * serial in the intent. The local CloudServer is seeded with a logged-in session and the loaded
 * device list. The page's player is polled through LiveViewTest.waitFor until it plays. The
 * answer, unlock and hang-up buttons are found in the operation row by their component tag and
 * clicked, and each click is checked against the intercomOperations the server recorded. The
 * second test empties the device and camera lists first, so the page must still reach PLAY for a
 * device that is not loaded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.LiveViewTest.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hikvision.hikconnect.liveplay.base.core.PlayStatus;
import com.hikvision.hikconnect.liveplay.ring.page.RingLivePlayActivity;
import com.hikvision.hikconnect.liveplay.ring.page.RingLivePlayFragment;
import com.oblatix.ezdatasource.db.DbManager;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.device.doorbell.CallerInfo;
import com.videogo.pre.model.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cloudstandin.CloudServer;

/** The doorbell call page for D34567890: the caller's picture, answer, unlock, hang up. */
@RunWith(RobolectricTestRunner.class)
public class RingLivePlayTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        LocalInfo.setCustomServer(cloud.url());
        RetrofitFactory.clearRetrofitCache();
        DbManager.clearCache();
        RestfulApi.init();
        // an earlier test may have made the manager before the client existed
        DeviceManager3.getInstance().client = RestfulApi.getInstance();
        UserInfo user = new UserInfo();
        user.setUsername("demo");
        user.sessionid = "ring-session";
        AreaRequestParams.saveUserInfo(user);
        JsonObject session = new JsonObject();
        session.addProperty("sessionId", "ring-session");
        session.addProperty("account", "demo");
        // The session registered here has no refresh id, unlike the one in MessagesTest.
        cloud.state.getAsJsonObject("sessions").add("ring-session", session);
        LocalInfo.getInstance().loggedIn = true;
        List<CameraInfoEx> cameras = new ArrayList<>();
        List<DeviceInfoEx> devices = new ArrayList<>();
        DeviceManager3.getInstance().getDevicePageList("", 0, cameras, devices);
        DeviceManager2.getInstance().setDeviceList(devices);
        CameraManager.getInstance().saveCameras(cameras);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Looks only at the row's direct children for a view whose tag under tag_key_path equals the
     * component name. When none matches, it fails the test with that name.
     */
    private static View button(ViewGroup row, String component) {
        for (int i = 0; i < row.getChildCount(); i++) {
            if (component.equals(row.getChildAt(i).getTag(R.id.tag_key_path))) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError(component);
    }

    @Test
    public void answersUnlocksAndHangsUp() throws Exception {
        CallerInfo caller = new CallerInfo();
        caller.callId = "call-1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingLivePlayActivity.class)
                .putExtra("com.videogo.EXTRA_CALLER_INFO", caller)
                .putExtra("com.videogo.EXTRA_DEVICE_ID", "D34567890");
        // setup() takes the activity through create, start and resume; the call page is then the
        // first fragment in the support fragment manager.
        RingLivePlayActivity activity = Robolectric.buildActivity(RingLivePlayActivity.class, intent).setup().get();
        RingLivePlayFragment page = (RingLivePlayFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The player controller can still be null at first, so it is checked before its status is
        // read.
        waitFor(() -> page.componentManager.getPlayerController() != null
                && page.componentManager.getPlayerController().playStatus() == PlayStatus.PLAY);
        ViewGroup row = page.getView().findViewById(R.id.ring_operation_layout);
        // This is the server's live array, so later size checks see operations as they are
        // appended.
        JsonArray operations = cloud.state.getAsJsonObject("messages").getAsJsonArray("intercomOperations");

        button(row, "RingAnswerComponent").performClick();
        waitFor(() -> page.getCurrentMode() == RingLivePlayFragment.MODE_TALKING);
        // Answering records cmdId 2 as the first operation and hides the answer button.
        assertEquals(2, operations.get(0).getAsJsonObject().get("cmdId").getAsInt());
        assertEquals(View.GONE, button(row, "RingAnswerComponent").getVisibility());

        button(row, "RingUnlockComponent").performClick();
        // Unlocking appends a second operation with this serial and userType 1.
        waitFor(() -> operations.size() == 2);
        assertEquals("D34567890", operations.get(1).getAsJsonObject().get("deviceSerial").getAsString());
        assertEquals(1, operations.get(1).getAsJsonObject().get("userType").getAsInt());

        button(row, "RingHangUpComponent").performClick();
        // Hanging up finishes the activity and records cmdId 3 as the third and last operation.
        waitFor(activity::isFinishing);
        assertEquals(3, operations.get(2).getAsJsonObject().get("cmdId").getAsInt());
        assertTrue(operations.size() == 3);
    }

    @Test
    public void aCallBeforeTheDeviceListIsLoadedShowsTheCaller() throws Exception {
        // Emptying both managers of this device means the page opens for a serial the app has not
        // loaded.
        DeviceManager2.getInstance().setDeviceList(new ArrayList<DeviceInfoEx>());
        CameraManager.getInstance().deleteCamerasOfDevice("D34567890");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingLivePlayActivity.class)
                .putExtra("com.videogo.EXTRA_CALLER_INFO", new CallerInfo())
                .putExtra("com.videogo.EXTRA_DEVICE_ID", "D34567890");
        RingLivePlayActivity activity = Robolectric.buildActivity(RingLivePlayActivity.class, intent).setup().get();
        RingLivePlayFragment page = (RingLivePlayFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> page.componentManager.getPlayerController() != null
                && page.componentManager.getPlayerController().playStatus() == PlayStatus.PLAY);
    }
}
