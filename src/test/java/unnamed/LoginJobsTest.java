/*
 * Exercises the account, guest and area login jobs against a local CloudServer. It checks the
 * session stored by AreaRequestParams, the login flags in LocalInfo and AppSettings, the events
 * posted on the default EventBus, and which server paths were hit. setUp clears any saved user,
 * makes sure WorkManager exists and registers this test as a subscriber; tearDown unregisters it
 * before stopping the server. cloud.calls records every request. Tests edit cloud.state, the
 * server's JSON data, directly, for example marking a session expired to force a refresh.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.videogo.eventbus.GuestEvent;
import com.videogo.eventbus.LoginEvent;
import com.videogo.eventbus.LogoutEvent;
import com.videogo.pre.http.bean.user.LoginResp;
import com.videogo.pre.http.bean.user.LoginRespV3;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import cloudstandin.CloudServer;

/** The login jobs (account, guest, area login; session refresh; logout) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private CloudServer cloud;
    /**
     * Holds LoginEvent, LogoutEvent and GuestEvent in arrival order. Tests read the first or last
     * entry, so the order matters.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LoginEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(GuestEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        LocalInfo.setCustomServer(cloud.url());
        RetrofitFactory.clearRetrofitCache();
        // Saving null removes any user left by a previous test, so every test starts logged out.
        // wrongPassword depends on this to find no session id.
        AreaRequestParams.saveUserInfo(null);
        try {
            // on a phone the androidx.startup provider of the manifest does this (logout unregisters push)
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // an earlier test of this JVM did
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps events from a later test from reaching this instance's list.
        EventBus.getDefault().unregister(this);
        cloud.stop();
    }

    /**
     * Counts recorded requests whose path equals the given one exactly; it returns 0 when none
     * match.
     */
    private int calls(String path) {
        int count = 0;
        for (CloudServer.Call call : cloud.calls) {
            count += call.path.equals(path) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void passwordLogin() throws Exception {
        LoginRespV3 resp = AccountRepository.loginWithPassword(null, "demo", "demo1234", null).remote();
        assertEquals(resp.loginSession.sessionId, AreaRequestParams.getSessionId());
        assertTrue(events.stream().anyMatch(event -> event instanceof LoginEvent));
        assertTrue(LocalInfo.isLogin());
        // A password login stores login type 1; guestLogin expects 3 instead.
        assertEquals(1, (int) AppSettings.CURRENT_LOGIN_TYPE.get());
        assertEquals("demo", LocalInfo.getUserName());
    }

    @Test
    public void loginStartsThePostLoginSetUp() throws Exception {
        // an earlier test may have loaded the server info already
        AppNetManager.getInstance().resetServerInfo();
        AccountRepository.loginWithPassword(null, "demo", "demo1234", null).remote();
        String[] setUp = {"/v3/configurations/system/info", "/api/p2p/configurations", "/v3/configurations/gray/info"};
        // The set-up requests may arrive after remote() returns. Each path is therefore polled
        // every 50 ms against one shared 10-second deadline, and exactly one call to each is then
        // required.
        long end = System.currentTimeMillis() + 10000;
        for (String path : setUp) {
            while (setUpCalls(path) == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals(path, 1, setUpCalls(path));
        }
    }

    private int setUpCalls(String path) {
        // Counts under a lock on cloud, because set-up requests may still be recorded while the
        // loop reads.
        synchronized (cloud) {
            return calls(path);
        }
    }

    @Test
    public void wrongPassword() {
        try {
            AccountRepository.loginWithPassword(null, "demo", "nope", null).remote();
            fail("logged in");
        } catch (VideoGoNetSDKException e) {
            // The server's error code reaches the caller unchanged inside the exception. The
            // failed login stores no session and leaves LocalInfo logged out.
            assertEquals(101014, e.getErrorCode());
        }
        assertFalse(LocalInfo.isLogin());
        assertNull(AreaRequestParams.getSessionId());
    }

    @Test
    public void otherAreaRetried() throws Exception {
        // This account's first login is answered for another area. The client repeats
        // /v3/users/login once and keeps area 2, hence two login calls.
        AccountRepository.loginWithPassword(null, "akira", "akira1234", null).remote();
        assertEquals(2, AreaStore.getAreaId());
        assertEquals(2, calls("/v3/users/login"));
    }

    @Test
    public void guestLogin() throws Exception {
        AccountRepository.loginWithSession().remote();
        assertEquals("guest1", LocalInfo.getGuestUserName());
        assertEquals(3, (int) AppSettings.CURRENT_LOGIN_TYPE.get());
        assertTrue(LocalInfo.isLogin());
    }

    @Test
    public void guestEnable() throws Exception {
        // No login happens first, so the GuestEvent must be the first entry in events.
        assertTrue(GuestRepository.getGuestEnable(Boolean.FALSE).remote());
        assertTrue(AppSettings.GUEST_ENABLED.get());
        assertTrue(events.get(0) instanceof GuestEvent);
    }

    @Test
    public void areaLoginRegistersThenValidates() throws Exception {
        AreaItem europe = new Gson().fromJson("{\"id\":1,\"name\":\"Europe\"}", AreaItem.class);
        // The first call, with an area, stores the returned token and session. The second, with a
        // null area, must reuse that token but get a new session id.
        LoginResp first = AreaLoginRepository.loginByArea(europe).remote();
        assertEquals(first.tk, ClientVersionConfig.TOKEN.get());
        assertEquals(first.loginInfo.getSessionId(), AreaRequestParams.getSessionId());
        assertTrue(LocalInfo.isLogin());
        assertTrue(events.stream().anyMatch(event -> event instanceof LoginEvent));
        LoginResp again = AreaLoginRepository.loginByArea(null).remote();
        assertEquals(first.tk, again.tk);
        assertNotEquals(first.loginInfo.getSessionId(), AreaRequestParams.getSessionId());
    }

    @Test
    public void refreshOnExpiry() throws Exception {
        LoginRespV3 resp = AccountRepository.loginWithPassword(null, "demo", "demo1234", null).remote();
        // Marking the stored session expired makes refreshToken obtain a new session, which must
        // also exist in the server's sessions table.
        cloud.state.getAsJsonObject("sessions").getAsJsonObject(resp.loginSession.sessionId).addProperty("expired", true);
        AccountRepository.refreshToken().remote();
        assertNotEquals(resp.loginSession.sessionId, AreaRequestParams.getSessionId());
        assertTrue(cloud.state.getAsJsonObject("sessions").has(AreaRequestParams.getSessionId()));
    }

    @Test
    public void refreshWithoutRefreshSessionLetsTheNextRefreshRun() throws Exception {
        // A refresh with nobody logged in fails with the asserted code. The test then logs in and
        // refreshes again on another thread with a 10-second limit. If the failed attempt left a
        // refresh stuck, the test ends with a timeout instead of hanging.
        try {
            AccountRepository.refreshToken().remote();
            fail("no refresh session");
        } catch (VideoGoNetSDKException expected) {
            assertEquals(1100003, expected.getErrorCode());
        }
        LoginRespV3 resp = AccountRepository.loginWithPassword(null, "demo", "demo1234", null).remote();
        cloud.state.getAsJsonObject("sessions").getAsJsonObject(resp.loginSession.sessionId).addProperty("expired", true);
        Executors.newSingleThreadExecutor().submit(() -> AccountRepository.refreshToken().remote()).get(10, TimeUnit.SECONDS);
        assertNotEquals(resp.loginSession.sessionId, AreaRequestParams.getSessionId());
    }

    @Test
    public void expiredSessionRefreshedAndCallRetriedOnce() throws Exception {
        LoginRespV3 resp = AccountRepository.loginWithPassword(null, "demo", "demo1234", null).remote();
        cloud.state.getAsJsonObject("sessions").getAsJsonObject(resp.loginSession.sessionId).addProperty("expired", true);
        // With the session expired, the first area bind is rejected, the session is refreshed and
        // the bind is sent again. That gives exactly two bind calls, and the session id changes.
        AccountRepository.switchArea(3).remote();
        assertEquals(3, AreaStore.getAreaId());
        assertEquals(2, calls("/v3/users/area/bind"));
        assertNotEquals(resp.loginSession.sessionId, AreaRequestParams.getSessionId());
    }

    @Test
    public void logoutClearsSession() throws Exception {
        LoginRespV3 resp = AccountRepository.loginWithPassword(null, "demo", "demo1234", null).remote();
        // Logout must remove the session from the server, clear the local one, and post
        // LogoutEvent as the last event.
        AccountRepository.logout(RuntimeEnvironment.getApplication()).remote();
        assertFalse(cloud.state.getAsJsonObject("sessions").has(resp.loginSession.sessionId));
        assertNull(AreaRequestParams.getSessionId());
        assertFalse(LocalInfo.isLogin());
        assertTrue(events.get(events.size() - 1) instanceof LogoutEvent);
    }

    @Test
    public void switchArea() throws Exception {
        AccountRepository.loginWithPassword(null, "demo", "demo1234", null).remote();
        AccountRepository.switchArea(3).remote();
        assertEquals(3, AreaStore.getAreaId());
    }
}
