/*
 * Calls the DeviceManager3 singleton directly against the local CloudServer: paged and shared
 * device lists, adding by serial, and a feedback post through its client. The result lists are
 * instance fields, fresh for each test because JUnit builds a new instance per test, and every
 * call appends to them. setUp registers session-demo in server state and saves the same session
 * for the app.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.restful.bean.req.Feedback;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.other.FeedbackReq;
import com.videogo.restful.model.other.FeedbackResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstandin.CloudServer;

/** The device list and device calls of the legacy REST layer, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManager3Test {
    private CloudServer cloud;
    /**
     * Filled by the manager's calls; later pages append after earlier ones.
     */
    private final List<CameraInfoEx> cameras = new ArrayList<>();
    private final List<DeviceInfoEx> devices = new ArrayList<>();

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        LocalInfo.setCustomServer(cloud.url());
        RestfulApi.init();
        UserInfo user = new UserInfo();
        user.setUsername("demo");
        user.sessionid = "session-demo";
        cloud.state.getAsJsonObject("sessions").add("session-demo", com.google.gson.JsonParser.parseString("{\"account\":\"demo\"}"));
        AreaRequestParams.saveUserInfo(user);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void fetchesTheDevicePageList() throws Exception {
        // True here means no further page: the four owned devices fit on one page, along with
        // their seven cameras.
        assertTrue(DeviceManager3.getInstance().getDevicePageList("", 0, cameras, devices));
        assertEquals(Arrays.asList("C12345678", "N23456789", "D34567890", "S45678901"), serials(devices));
        assertEquals(7, cameras.size());
        DeviceInfoEx ipc = devices.get(0);
        assertEquals(1, ipc.getPtzSupport());
        // The link key is k- followed by the serial.
        assertEquals("k-C12345678", ipc.p2pLinkKey);
        assertEquals(DeviceModel.NVR, devices.get(1).getDeviceModel());
        // cloud.calls records each request in order, so get(0) is this list request, which sent
        // the stored session id.
        assertEquals("session-demo", cloud.calls.get(0).param("sessionId"));
        assertEquals("session-demo", DeviceManager3.getInstance().sessionId);
    }

    @Test
    public void pagesTenDevicesAtATime() throws Exception {
        // Eight copies of the first device, with serials P00000000 to P00000007, bring the owned
        // count to 12.
        for (int i = 0; i < 8; i++) {
            JsonObject device = cloud.state.getAsJsonArray("devices").get(0).getAsJsonObject().deepCopy();
            device.addProperty("deviceSerialNo", "P0000000" + i);
            cloud.state.getAsJsonArray("devices").add(device);
        }
        // Page 0 returns the first 10 and false, since more remain; page 1 appends the last two
        // and returns true, so indexes 10 and 11 are P00000006 and P00000007.
        assertFalse(DeviceManager3.getInstance().getDevicePageList("", 0, cameras, devices));
        assertEquals(10, devices.size());
        assertTrue(DeviceManager3.getInstance().getDevicePageList("", 1, cameras, devices));
        assertEquals(Arrays.asList("P00000006", "P00000007"), serials(devices).subList(10, 12));
    }

    @Test
    public void listsSharedDevicesWithTheirOwner() throws Exception {
        // The shared list holds H67890123 with the owner's account name filled in, and its camera
        // is marked shared with 1.
        assertTrue(DeviceManager3.getInstance().getSharedDevicePageList(0, cameras, devices));
        assertEquals("H67890123", devices.get(0).getDeviceSerial());
        assertEquals("akira", devices.get(0).shareOwner);
        assertEquals(1, cameras.get(0).isShared);
    }

    @Test
    public void addsAKnownSerialAndRefusesAnUnknownOne() throws Exception {
        try {
            // An unknown serial is refused with 102003.
            DeviceManager3.getInstance().addDevice("X00000000", "ABCDEF", 0, cameras, devices);
            fail();
        } catch (VideoGoNetSDKException e) {
            assertEquals(102003, e.getErrorCode());
        }
        DeviceManager3.getInstance().addDevice("A56789012", "EFGHIJ", 0, cameras, devices);
        // The added device lands at index 0 of the lists, and its camera has screenIndex -1.
        assertEquals("A56789012", devices.get(0).getDeviceSerial());
        assertEquals(-1, cameras.get(0).screenIndex);
        assertEquals(1, DeviceManager3.getInstance().getCameraInfos("A56789012").size());
        List<DeviceInfoEx> listed = new ArrayList<>();
        // A fresh page fetch lists the new serial, so the add reached the server and not only the
        // local lists.
        DeviceManager3.getInstance().getDevicePageList("", 0, new ArrayList<CameraInfoEx>(), listed);
        assertTrue(serials(listed).contains("A56789012"));
    }

    @Test
    public void sendsFeedback() throws Exception {
        Feedback feedback = new Feedback();
        feedback.setSession(DeviceManager3.getInstance().sessionId);
        feedback.setFeedbackType("1");
        feedback.setFeedbackContent("Live view works");
        // The feedback request goes to /feedback carrying the manager's session; postInfo returns
        // Boolean.TRUE and the server keeps the content in its feedbacks array.
        Object sent = DeviceManager3.getInstance().client.postInfo(new FeedbackReq().buidParams(feedback), "/feedback", new FeedbackResp());
        assertEquals(Boolean.TRUE, sent);
        assertEquals("Live view works", cloud.state.getAsJsonArray("feedbacks").get(0).getAsJsonObject().get("content").getAsString());
    }

    private static List<String> serials(List<DeviceInfoEx> devices) {
        List<String> serials = new ArrayList<>();
        for (DeviceInfoEx device : devices) {
            serials.add(device.getDeviceSerial());
        }
        return serials;
    }
}
