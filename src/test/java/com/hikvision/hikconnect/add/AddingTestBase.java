/*
 * Shared set-up for the device-adding tests. Before each test it starts a CloudServer and points
 * the app's local settings and REST clients at it. It then stores a logged-in user whose session
 * id the server maps to the demo account. waitFor lets a subclass pump the main looper until
 * asynchronous work has shown its result.
 */
package com.hikvision.hikconnect.add;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.user.UserInfo;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import cloudstandin.CloudServer;
import unnamed.AreaRequestParams;
import unnamed.LocalInfo;
import unnamed.RestfulApi;

/** Base of the adding tests: the stand-in server with a logged-in session, and waiting on the main looper. */
public abstract class AddingTestBase {

    /**
     * Protected so that subclasses can read and change cloud.state and synchronize on the server.
     */
    protected CloudServer cloud;

    @Before
    public void startLoggedIn() {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        LocalInfo.setCustomServer(cloud.url());
        // Clears the Retrofit clients cached for an earlier server before RestfulApi.init builds
        // its clients for this URL.
        RetrofitFactory.clearRetrofitCache();
        RestfulApi.init();
        ARouter.init(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setUsername("demo");
        user.sessionid = "session-demo";
        // Registers the session id on the server side, so requests that carry "session-demo" act
        // for the demo account.
        cloud.state.getAsJsonObject("sessions").add("session-demo", com.google.gson.JsonParser.parseString("{\"account\":\"demo\"}"));
        AreaRequestParams.saveUserInfo(user);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The looper is drained before each check, so posted results count at once. At most 500
        // waits of 20 ms (10 s) pass before fail ends the test.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
