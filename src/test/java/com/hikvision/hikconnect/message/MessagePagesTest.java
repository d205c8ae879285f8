/*
 * Runs MessageActivity against the alarms a local CloudServer holds, and PyroMessageListActivity
 * against the PyroMsgManager store. setUp saves a user whose session id is registered in the
 * server's sessions map for account "demo", so the page's requests get that account's messages. It
 * also empties AlarmLogManager so that no list left by an earlier test shows. Tests change server
 * data through cloud.state, read requests back from cloud.calls, and poll with waitFor, which
 * idles the main looper between checks so network results reach the list.
 */
package com.hikvision.hikconnect.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import cloudstandin.CloudServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hikvision.hikconnect.R;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.pyronix.bean.PyroMsgInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import rx.Observable;
import unnamed.AlarmLogManager;
import unnamed.AreaRequestParams;
import unnamed.LocalInfo;
import unnamed.PyroMsgManager;

/** The messages page on the account's alarms of the stand-in server, and the Pyronix page on the store. */
@RunWith(RobolectricTestRunner.class)
public class MessagePagesTest {

    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        app = RuntimeEnvironment.getApplication();
        LocalInfo.init(app);
        LocalInfo.setCustomServer(cloud.url());
        // Drops Retrofit clients that were built for an earlier server URL.
        RetrofitFactory.clearRetrofitCache();
        UserInfo user = new UserInfo();
        user.setUsername("pages");
        user.sessionid = "session-pages";
        AreaRequestParams.saveUserInfo(user);
        JsonObject session = new JsonObject();
        session.addProperty("sessionId", "session-pages");
        session.addProperty("refreshSessionId", "refresh-pages");
        session.addProperty("account", "demo");
        cloud.state.getAsJsonObject("sessions").add("session-pages", session);
        // AlarmLogManager is a singleton that outlives each test; clearing it means the first page
        // comes only from this server.
        AlarmLogManager.getInstance().clearAllLogs();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds 10 ms apart, about three seconds; the final assert turns a timeout into
        // a test failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static ListView list(Activity page) {
        // The ListView is the first child of the page's content view; the cast fails if the layout
        // puts anything else there.
        return (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    private JsonObject alarm(String id) {
        // Searches the server's own alarm data; null means the server no longer holds the alarm,
        // which the delete check relies on.
        for (com.google.gson.JsonElement each : cloud.state.getAsJsonObject("messages").getAsJsonArray("alarms")) {
            if (id.equals(each.getAsJsonObject().get("alarmId").getAsString())) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void messagesPageListsTheAlarmsPageByPage_marksTheOpenedOneRead_andDeletes() throws Exception {
        JsonArray alarms = cloud.state.getAsJsonObject("messages").getAsJsonArray("alarms");
        // Adds twenty copies of the first alarm, ids B0010 to B0029, one second apart from
        // 10:00:10 to 10:00:29.
        for (int i = 10; i < 30; i++) {
            JsonObject later = alarms.get(0).getAsJsonObject().deepCopy();
            later.addProperty("alarmId", "B00" + i);
            later.addProperty("alarmStartTimeStr", "2024-06-01 10:00:" + i);
            alarms.add(later);
        }
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = list(page);
        waitFor(() -> list.getCount() == 15);
        list.setSelection(14);
        // Selecting the last of the first 15 rows makes the page fetch the next page, after which
        // 25 rows show.
        waitFor(() -> list.getCount() == 25);
        // With the list newest first, the first fifteen rows run from 10:00:29 down to 10:00:15
        // (29 − 15 + 1 = 15), so the latest /v3/alarms call must carry the fifteenth row's time as
        // lastTime.
        assertEquals("2024-06-01 10:00:15", cloud.calls.stream().filter(c -> c.path.equals("/v3/alarms"))
                .reduce((a, b) -> b).get().param("lastTime"));

        // The position of A0002 in the page's own alarms list serves as the row for both the click
        // and the long click.
        int door = page.alarms.indexOf(page.alarms.stream().filter(a -> "A0002".equals(a.alarmId)).findFirst().get());
        list.performItemClick(null, door, 0);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageImageActivity.class.getName(), open.getComponent().getClassName());
        // recState 1 on the passed alarm, and isCheck 1 on the server once the request lands, show
        // the opened alarm was marked read both on the page and on the server.
        assertEquals(1, ((AlarmLogInfoEx) open.getParcelableExtra("com.videogo.EXTRA_ALARM_INFO")).recState);
        waitFor(() -> alarm("A0002").get("isCheck").getAsInt() == 1);

        // The long-click listener is called directly; the delete must remove A0002 from the server
        // and one row from the list, 25 down to 24.
        list.getOnItemLongClickListener().onItemLongClick(list, null, door, 0);
        waitFor(() -> alarm("A0002") == null && list.getCount() == 24);
    }

    @Test
    public void pyroPageListsTheStoredMessagesAndMarksThemRead() throws Exception {
        PyroMsgManager store = PyroMsgManager.getInstance(app);
        PyroMsgInfo message = new PyroMsgInfo();
        message.messageId = "P0001";
        message.panelId = "P56789012";
        message.eventInfo = "Zone 2 intruder";
        // The message is stored through InsertOnSubscribe and IgnoringSubscriber before the page
        // is built, so the page's first load finds it.
        Observable.create(new PyroMsgManager.InsertOnSubscribe(store, Collections.singletonList(message), app)).subscribe(new PyroMsgManager.IgnoringSubscriber(store));
        PyroMessageListActivity page = Robolectric.buildActivity(PyroMessageListActivity.class).setup().get();
        waitFor(() -> list(page).getCount() == 1);
        assertTrue(list(page).getItemAtPosition(0).toString().startsWith("Zone 2 intruder"));
        // The shown row still ends with the unread label, while the store reports isRead 1
        // afterwards: the page marks stored messages read without changing the row it already
        // shows.
        assertTrue(list(page).getItemAtPosition(0).toString().endsWith(page.getString(R.string.message_unread)));
        assertEquals(1, store.queryMessages().get(0).isRead);
    }
}
