package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.videogo.eventbus.GuestEvent;
import com.videogo.eventbus.LoginEvent;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.bean.user.LoginResp;
import com.videogo.pre.http.bean.user.LoginRespV3;
import com.videogo.pre.http.bean.user.RefreshRespV3;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.MD5Util;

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

import cloudstandin.CloudServer;

/**
 * The login jobs against the stand-in server. Password login, refresh and logout are tried here
 * through UserApi, the calls UserLoginDataSource makes, until AccountRepository builds (see
 * src/pending/test/java/unnamed/AccountJobsTest.java, which replaces those two tests).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private CloudServer cloud;
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LoginEvent event) {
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
        AreaRequestParams.saveUserInfo(null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        cloud.stop();
    }

    private UserApi userApi() {
        return RetrofitFactory.getSecondaryDomainRetrofit().create(UserApi.class);
    }

    private LoginRespV3 login(String account, String password) throws VideoGoNetSDKException {
        return userApi().login(account, MD5Util.md5(password), null, "372", null, "", "", "", null).execute();
    }

    private int errorOf(ApiCall<?> call) {
        try {
            call.execute();
            fail("no error");
            return 0;
        } catch (VideoGoNetSDKException e) {
            return e.getErrorCode();
        }
    }

    @Test
    public void areaLoginRegistersThenValidates() throws Exception {
        AreaItem europe = new Gson().fromJson("{\"id\":1,\"name\":\"Europe\"}", AreaItem.class);
        LoginResp first = AreaLoginRepository.loginByArea(europe).remote();
        assertEquals(first.tk, ClientVersionConfig.TOKEN.get());
        assertEquals(first.loginInfo.getSessionId(), AreaRequestParams.getSessionId());
        assertTrue(LocalInfo.isLogin());
        assertTrue(events.get(0) instanceof LoginEvent);
        LoginResp again = AreaLoginRepository.loginByArea(null).remote();
        assertEquals(first.tk, again.tk);
        assertNotEquals(first.loginInfo.getSessionId(), AreaRequestParams.getSessionId());
    }

    @Test
    public void guestEnableAndGuestAccount() throws Exception {
        assertTrue(GuestRepository.getGuestEnable(Boolean.FALSE).remote());
        assertTrue(AppSettings.GUEST_ENABLED.get());
        assertTrue(events.get(0) instanceof GuestEvent);
        GuestRepository.getGuestAccount().remote();
        assertEquals("guest1", LocalInfo.getGuestUserName());
        assertNotNull(login(LocalInfo.getGuestUserName(), LocalInfo.getGuestPassword()).loginSession.sessionId);
    }

    @Test
    public void passwordLoginAndItsErrors() throws Exception {
        LoginRespV3 resp = login("demo", "demo1234");
        assertEquals("u-demo-0001", resp.loginUser.getUserId());
        assertNotNull(resp.loginSession.refreshSessionId);
        assertEquals(101014, errorOf(userApi().login("demo", MD5Util.md5("wrong"), null, "372", null, "", "", "", null)));
        // A user of another area is sent there once, with the area to log in to.
        try {
            login("akira", "akira1234");
            fail("no area error");
        } catch (VideoGoNetSDKException e) {
            assertEquals(101100, e.getErrorCode());
            assertEquals(2, ((LoginRespV3) e.getObject()).loginArea.getAreaId());
        }
        assertNotNull(login("akira", "akira1234").loginSession.sessionId);
    }

    @Test
    public void sessionRefreshAndLogout() throws Exception {
        LoginRespV3 resp = login("demo", "demo1234");
        AreaRequestParams.INSTANCE.setLoginUser(resp.loginUser);
        AreaRequestParams.INSTANCE.setLoginSession(resp.loginSession);
        cloud.state.getAsJsonObject("sessions").getAsJsonObject(resp.loginSession.sessionId).addProperty("expired", true);
        RefreshRespV3 refreshed = userApi().refreshSession(AreaRequestParams.INSTANCE.getRefreshSessionId(), "372", "").execute();
        AreaRequestParams.INSTANCE.updateSession(refreshed.sessionInfo.sessionId, refreshed.sessionInfo.refreshSessionId);
        assertEquals(99997, errorOf(userApi().refreshSession(resp.loginSession.refreshSessionId, "372", "")));
        userApi().logout().execute();
        assertFalse(cloud.state.getAsJsonObject("sessions").has(refreshed.sessionInfo.sessionId));
        AreaRequestParams.INSTANCE.clear();
        assertEquals(null, AreaRequestParams.getSessionId());
    }
}
