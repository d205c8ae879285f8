/*
 * Checks the message jobs against a local CloudServer. MessageRepository lists alarms, marks them
 * read and deletes them. CallingRepository handles call records, VideoIntercomDataSource sends
 * intercom commands, PyroMsgManager stores PyroMsgInfo per user, and OblatixLog uploads logs.
 * setUp saves a user whose session and refresh ids are also added to the server's sessions table,
 * so requests are accepted and a refresh can succeed. Assertions read the last recorded request
 * (lastCall) for path, method and parameters, and the server's JSON state (stored) to see what a
 * call changed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import cloudstandin.CloudServer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblatix.ezvizlog.OblatixLog;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.alarm.AlarmType;
import com.videogo.pre.http.bean.message.FilterListResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.pyronix.bean.PyroMsgInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.MessageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/** The alarm message, call record, intercom call and Pyronix message jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        app = RuntimeEnvironment.getApplication();
        LocalInfo.init(app);
        LocalInfo.setCustomServer(cloud.url());
        RetrofitFactory.clearRetrofitCache();
        login("tester");
        JsonObject session = new JsonObject();
        session.addProperty("sessionId", "session-tester");
        session.addProperty("refreshSessionId", "refresh-tester");
        session.addProperty("account", "demo");
        cloud.state.getAsJsonObject("sessions").add("session-tester", session);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Derives both ids from the name: login("tester") gives session-tester and refresh-tester, the
     * pair registered in setUp. Switching names also changes whose rows PyroMsgManager reads and
     * writes.
     */
    private static void login(String name) {
        UserInfo user = new UserInfo();
        user.setUsername(name);
        user.sessionid = "session-" + name;
        user.rfSessionId = "refresh-" + name;
        AreaRequestParams.saveUserInfo(user);
    }

    /**
     * Needs at least one recorded call; with none, get(-1) throws IndexOutOfBoundsException.
     */
    private CloudServer.Call lastCall() {
        return cloud.calls.get(cloud.calls.size() - 1);
    }

    /**
     * Searches the named array under messages linearly and returns null when no entry has that id.
     * The delete test uses that null to prove a removal.
     */
    private JsonObject stored(String list, String idField, String id) {
        for (JsonElement each : cloud.state.getAsJsonObject("messages").getAsJsonArray(list)) {
            if (id.equals(each.getAsJsonObject().get(idField).getAsString())) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void fetchesAlarmsWithPictures() throws Exception {
        // Turning the response into a Gson tree lets the list be read by its JSON name alarms.
        // With this cutoff three alarms come back, A0003 first.
        JsonArray older = new Gson().toJsonTree(MessageRepository.getAlarms("2024-05-02 12:00:00").remote())
                .getAsJsonObject().getAsJsonArray("alarms");
        // The request carries a page limit of 15 although the call names none.
        assertEquals("15", lastCall().params.get("limit"));
        assertEquals(3, older.size());
        assertEquals("A0003", older.get(0).getAsJsonObject().get("alarmId").getAsString());

        FilterListResp nvr = MessageRepository.loadAlarmsBySerialAndDate(15, "N23456789",
                "2024-05-02 00:00:00", "2024-05-03 23:59:59", 0).remote();
        assertEquals("/v3/alarms/advanced", lastCall().path);
        // Two alarms match this recorder and date range. The first is a water alarm on channel 3;
        // the second carries two related alarms whose pictures are served by this server.
        assertEquals(2, nvr.page.totalResults);
        AlarmLogInfoEx water = MessageUtils.toAlarmLogInfo(nvr.alarms.get(0));
        AlarmLogInfoEx body = MessageUtils.toAlarmLogInfo(nvr.alarms.get(1));
        assertEquals(AlarmType.WATER_ALARM, water.getAlarmType());
        assertEquals(3, water.channelNo);
        assertEquals(2, body.relationAlarms.size());
        assertTrue(body.picUrl.startsWith(cloud.url() + "/pic/"));
        // Downloads a related picture through its URL and checks its first two bytes.
        try (InputStream in = new URL(body.relationAlarms.get(1).picUrl).openStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void marksAlarmsReadAndDeletesThem() throws Exception {
        MessageRepository.setAlarmsRead("A0001", "A0002").remote();
        // The ids go up as one comma-joined alarmIds parameter. Only the named alarms get isCheck
        // 1, so A0005 stays 0.
        assertEquals("A0001,A0002", lastCall().params.get("alarmIds"));
        assertEquals(1, stored("alarms", "alarmId", "A0002").get("isCheck").getAsInt());
        assertEquals(0, stored("alarms", "alarmId", "A0005").get("isCheck").getAsInt());

        // Deleting one of the five seeded alarms leaves four. deleteAlarms with no ids goes to the
        // delete-all path and empties the list.
        MessageRepository.deleteAlarms("A0001").remote();
        assertEquals(null, stored("alarms", "alarmId", "A0001"));
        assertEquals(4, new Gson().toJsonTree(MessageRepository.getAlarms(null).remote())
                .getAsJsonObject().getAsJsonArray("alarms").size());
        MessageRepository.deleteAlarms().remote();
        assertEquals("/api/alarm/deleteAll", lastCall().path);
        assertEquals(0, cloud.state.getAsJsonObject("messages").getAsJsonArray("alarms").size());
    }

    @Test
    public void expiredSessionIsRefreshed() throws Exception {
        // Expiring the session makes the first alarm request fail. The repository calls
        // /v3/users/refresh and repeats the request, so all five alarms still arrive and the new
        // session id is in the server table.
        cloud.state.getAsJsonObject("sessions").getAsJsonObject("session-tester").addProperty("expired", true);
        assertEquals(5, new Gson().toJsonTree(MessageRepository.getAlarms(null).remote())
                .getAsJsonObject().getAsJsonArray("alarms").size());
        assertTrue(cloud.calls.stream().anyMatch(call -> "/v3/users/refresh".equals(call.path)));
        assertTrue(cloud.state.getAsJsonObject("sessions").has(AreaRequestParams.getSessionId()));
    }

    @Test
    public void listsAndCountsCallRecords() throws Exception {
        // Each call is checked by path and by the parameters the repository fills in: msgStatus -1
        // for the user list, 0 for the count, and the given page size.
        assertEquals(200, CallingRepository.getUserCallingList(null, 10).remote().meta.code);
        assertEquals("/v3/calling/listByUser", lastCall().path);
        assertEquals("-1", lastCall().params.get("msgStatus"));
        CallingRepository.getDeviceCallingList("N23456789", "1714700000000", 5).remote();
        assertEquals("/v3/calling/N23456789/list", lastCall().path);
        assertEquals("5", lastCall().params.get("pageSize"));

        CallingRepository.getCallingCount().remote();
        assertEquals("/v3/calling/countByUser", lastCall().path);
        assertEquals("0", lastCall().params.get("msgStatus"));
        // updateMsgStatusByIds changes only C0001. updateAllMsgStatus then sets the rest as well,
        // including C0003.
        CallingRepository.updateMsgStatusByIds(1, "C0001").remote();
        assertEquals(1, stored("callings", "callingId", "C0001").get("msgStatus").getAsInt());
        assertEquals(0, stored("callings", "callingId", "C0003").get("msgStatus").getAsInt());
        CallingRepository.updateAllMsgStatus(1).remote();
        assertEquals(1, stored("callings", "callingId", "C0003").get("msgStatus").getAsInt());
    }

    @Test
    public void intercomCallReachesTheServer() throws Exception {
        // callDevice sends a PUT. The server stores one operation holding the serial, the cmdId
        // and the current user's name as handler.
        new VideoIntercomDataSource(CallingRepository.getInstance()).callDevice("C12345678", 2);
        JsonObject operation = cloud.state.getAsJsonObject("messages").getAsJsonArray("intercomOperations")
                .get(0).getAsJsonObject();
        assertEquals("C12345678", operation.get("deviceSerial").getAsString());
        assertEquals(2, operation.get("cmdId").getAsInt());
        assertEquals("tester", operation.get("handler").getAsString());
        assertEquals("PUT", lastCall().method);
    }

    @Test
    public void intercomCallToAnUnknownDeviceFails() throws Exception {
        try {
            // An unknown serial ends in an exception with the server's code, and no operation is
            // stored.
            new VideoIntercomDataSource(CallingRepository.getInstance()).callDevice("D99999999", 2);
            fail("unknown device answered");
        } catch (VideoGoNetSDKException e) {
            assertEquals(102000, e.getErrorCode());
        }
        assertEquals(0, cloud.state.getAsJsonObject("messages").getAsJsonArray("intercomOperations").size());
    }

    @Test
    public void pyroMessagesKeepTheNewestHundredPerUser() {
        PyroMsgManager manager = PyroMsgManager.getInstance(app);
        login("alice");
        store(manager, "a", 120);
        login("bob");
        store(manager, "b", 3);
        assertEquals(3, manager.queryMessages().size());

        // The first user's rows are cut to the newest hundred, ordered from a119 down to a20, so
        // the first 20 inserted are gone. A second query returns the same 100.
        login("alice");
        List<PyroMsgInfo> alice = manager.queryMessages();
        assertEquals(100, alice.size());
        assertEquals("a119", alice.get(0).messageId);
        assertEquals("a20", alice.get(99).messageId);
        assertEquals(100, manager.queryMessages().size());

        // markRead on the first message and MarkReadAction on the next two mark indexes 0 to 2
        // read; index 3 stays unread. A refresh broadcast must also have been sent.
        manager.markRead(alice.get(0));
        new PyroMsgManager.MarkReadAction(manager).call(alice.subList(1, 3));
        List<PyroMsgInfo> again = manager.queryMessages();
        assertEquals(1, again.get(2).isRead);
        assertEquals(0, again.get(3).isRead);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.vedeogo.action.MESSAGE_REFRESH_ACTION".equals(i.getAction())));
    }

    @Test
    public void logEventsReachTheLogServer() throws Exception {
        OblatixLog.enable(true);
        OblatixLog.onCreate(app, "client-1", OblatixLog.optionsBuilder().build());
        OblatixLog.setLogServer(cloud.plainUrl());
        OblatixLog.log(new ActivityInitTimeEvent("MessagesTest", 12));
        // a form field: the text arrives as it was, "+" and all
        OblatixLog.log(new ActivityInitTimeEvent("Alarms + Messages", 12));
        // each minute the queued events go up
        for (int minute = 0; minute < 20 && !cloud.state.getAsJsonArray("logs").toString().contains("app_activity_init_time"); minute++) {
            Thread.sleep(200);
            // Each round sleeps 200 ms of real time and advances the main looper by 60 s, so up to
            // 20 simulated minutes of queued uploads can run. The loop stops as soon as the logs
            // hold the event name.
            ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        }
        assertTrue(cloud.state.getAsJsonArray("logs").toString().contains("\"actName\":\"MessagesTest\""));
        assertTrue(cloud.state.getAsJsonArray("logs").toString().contains("\"actName\":\"Alarms + Messages\""));
    }

    /**
     * Builds count messages with ids prefix0 to prefix(count-1) on one panel and inserts them by
     * subscribing an InsertOnSubscribe. The IgnoringSubscriber discards the result, and the
     * assertions that follow need the insert to be done when subscribe returns.
     */
    private void store(PyroMsgManager manager, String prefix, int count) {
        List<PyroMsgInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            PyroMsgInfo msg = new PyroMsgInfo();
            msg.messageId = prefix + i;
            msg.panelId = "P1";
            msg.eventInfo = "Input " + i + " alarm";
            list.add(msg);
        }
        Observable.create(new PyroMsgManager.InsertOnSubscribe(manager, list, app)).subscribe(new PyroMsgManager.IgnoringSubscriber(manager));
    }
}
