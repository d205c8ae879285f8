/*
 * Exercises door-station calls against the local CloudServer, whose state holds per-device ISAPI
 * data such as door 1 of S45678901. Each test calls through DeviceRepository, the data sources or
 * an IEntraceGuardBiz from BizFactory, blocking on the result, and then compares it with the
 * server's JSON, which door() reads live. setUp registers isapi-test-session in that state and
 * saves the matching user.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IEntraceGuardBiz;
import com.videogo.pre.http.bean.device.entrace.AcsEventCondReq;
import com.videogo.pre.http.bean.device.entrace.AcsEventRes;
import com.videogo.pre.http.bean.device.entrace.EntraceDoorParamSet;
import com.videogo.pre.http.bean.device.option.isapi.res.NormalIsapiRes;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.device.entracedoor.DoorAlarmInfo;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import cloudstandin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceIsapiTest {

    /**
     * The seeded door station; every door call here targets it unless a test checks another
     * serial's error.
     */
    private static final String DOOR_STATION = "S45678901";
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        LocalInfo.setCustomServer(cloud.url());
        RetrofitFactory.clearRetrofitCache();
        UserInfo user = new UserInfo();
        user.sessionid = "isapi-test-session";
        cloud.state.getAsJsonObject("sessions").add("isapi-test-session", com.google.gson.JsonParser.parseString("{\"account\":\"demo\"}"));
        AreaRequestParams.saveUserInfo(user);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Reads the server's live JSON for door 1, so values checked after a call show what the app
     * changed.
     */
    private JsonObject door() {
        return cloud.state.getAsJsonObject("isapi").getAsJsonObject("devices").getAsJsonObject(DOOR_STATION)
                .getAsJsonObject("doors").getAsJsonObject("1");
    }

    @Test
    public void doorOpensThroughTheDataSource() throws Exception {
        door().addProperty("openDuration", 60);
        // One open is checked four ways: the response status, the door state in server JSON, the
        // first magnetic status entry of the work status, and the door status from the biz layer,
        // which reads 0 where the work status reads 1.
        NormalIsapiRes res = new DeviceOptionDataSource(DeviceRepository.getInstance()).openDoor(DOOR_STATION, 1);
        assertEquals(1, res.statusCode);
        assertEquals("open", door().get("state").getAsString());
        assertEquals(1, DeviceRepository.getWorkStatus(DOOR_STATION).get().magneticStatus[0]);
        assertEquals(0, (int) BizFactory.create(IEntraceGuardBiz.class).getDoorStatus(DOOR_STATION).toBlocking().single());
    }

    @Test
    public void doorOpenTimeIsReadAndSet() throws Exception {
        EntraceDoorParamSet params = DeviceRepository.getDoorParams(DOOR_STATION).get();
        // The seeded door params have an open duration of 5 and the remote-control password status
        // off.
        assertEquals(5, params.openDuration);
        assertFalse(params.remoteControlPWStatus);
        // After this call with 30, the next read of the params returns an open duration of 30,
        // this time through the Rx form.
        assertEquals(1, DeviceRepository.getIsapiByIndex(DOOR_STATION, 30).get().statusCode);
        assertEquals(30, DeviceRepository.getDoorParams(DOOR_STATION).rxGet().toBlocking().single().openDuration);
        // The biz setter writes 12 straight into the door's server JSON.
        BizFactory.create(IEntraceGuardBiz.class).setDoorTime(DOOR_STATION, 12).toBlocking().single();
        assertEquals(12, door().get("openDuration").getAsInt());
    }

    @Test
    public void accessEventsAreSearchedByDateAndType() throws Exception {
        // The pattern ends in Z, so times go out with a numeric zone offset such as +0000.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        Calendar start = Calendar.getInstance();
        // The search window runs from two days ago to now.
        start.add(Calendar.DAY_OF_YEAR, -2);
        Calendar end = Calendar.getInstance();
        AcsEventCondReq req = new AcsEventCondReq();
        req.searchID = "isapitest";
        // Major type 5, with at most four results per page.
        req.major = 5;
        req.maxResults = 4;
        req.startTime = iso.format(start.getTime());
        req.endTime = iso.format(end.getTime());
        AcsEventRes page = DeviceRepository.getAcsEvents(DOOR_STATION, req).get();
        // Six events match, four come back, and MORE marks that the rest remain; the first is card
        // 1001.
        assertEquals(6, page.totalMatches);
        assertEquals(4, page.InfoList.size());
        assertEquals("MORE", page.responseStatusStrg);
        assertEquals("1001", page.InfoList.get(0).cardNo);
        // Starting at position 4 returns the last two of the six, and the status turns OK.
        req.searchResultPosition = 4;
        page = DeviceRepository.searchAcsEvents(DOOR_STATION, req).get();
        assertEquals(2, page.numOfMatches);
        assertEquals("OK", page.responseStatusStrg);

        // Back at position 0 with major 0, the attendance attribute filters instead and matches
        // two events.
        req.searchResultPosition = 0;
        req.major = 0;
        req.eventAttribute = "attendance";
        assertEquals(2, DeviceRepository.getAcsEvents(DOOR_STATION, req).get().totalMatches);

        // The biz list gets the same window with 5 and 21 as its last two arguments, and its
        // entries carry times without a zone offset.
        DoorAlarmInfo doorOpens = BizFactory.create(IEntraceGuardBiz.class)
                .getDoorAlarmList(DOOR_STATION, 0, 10, start, end, 5, 21).toBlocking().single();
        assertEquals(2, doorOpens.getLogDataList().size());
        assertTrue(doorOpens.isListEndPage());
        assertTrue(doorOpens.getLogDataList().get(0).logTime.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void isapiErrorsReachTheCaller() throws Exception {
        // 654321 is accepted with status 1, while 000000 is refused with status 4 and the error
        // code asserted next.
        assertEquals(1, DeviceRepository.getIsapiWithFlag(DOOR_STATION, "654321").get().statusCode);
        NormalIsapiRes wrong = DeviceRepository.getIsapiAlt(DOOR_STATION, "000000").get();
        assertEquals(4, wrong.statusCode);
        assertEquals(1610612754, wrong.errorCode);
        // A refused remote open leaves the door closed in server state.
        assertEquals(4, new AccessControlDataSource(DeviceRepository.getInstance())
                .remoteControlDoor(DOOR_STATION, "open", 1, "000000").statusCode);
        assertEquals("close", door().get("state").getAsString());
        // In the blocking Rx call the refusal surfaces as a RuntimeException whose cause holds
        // error code 4.
        try {
            BizFactory.create(IEntraceGuardBiz.class).validatePwd(DOOR_STATION, "000000").toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            assertEquals(4, ((VideoGoNetSDKException) e.getCause()).getErrorCode());
        }
        try {
            // An unknown serial fails with 102000, thrown directly by get().
            DeviceRepository.getDoorParams("D99999999").get();
            fail();
        } catch (VideoGoNetSDKException e) {
            assertEquals(102000, e.getErrorCode());
        }
        try {
            // a camera has no door: its ResponseStatus is no DoorParam
            DeviceRepository.getDoorParams("C12345678").get();
            fail();
        } catch (VideoGoNetSDKException e) {
            assertEquals(0, e.getErrorCode());
        }
    }
}
