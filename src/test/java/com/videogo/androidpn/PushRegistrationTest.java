/*
 * Tests that PushServerRegisterUtil.register reaches the CloudServer session and that a refused
 * registration leaves one waiting WorkManager job tagged push_register_worker. setUp points
 * LocalInfo at this test's server url and saves a logged-in user, and tearDown stops the server.
 * The test drives the outcome through the shared cloud.state object: with the session present,
 * registration succeeds and stores pushToken on it; with it removed, the next call fails and must
 * queue a retry.
 */
package com.videogo.androidpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import cloudstandin.CloudServer;

import com.google.gson.JsonObject;
import com.videogo.pre.model.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.AreaRequestParams;
import unnamed.LocalInfo;

/** Push registration with the stand-in push endpoint, and its retry through WorkManager. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        app = RuntimeEnvironment.getApplication();
        LocalInfo.init(app);
        LocalInfo.setCustomServer(cloud.url());
        UserInfo user = new UserInfo();
        user.setUsername("tester");
        user.sessionid = "session-tester";
        // The saved sessionid, session-tester, is the key the test later adds under sessions in
        // cloud.state, so the two must stay equal for the first register call to succeed.
        AreaRequestParams.saveUserInfo(user);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void registrationReachesServerAndRefusalIsRetried() throws Exception {
        try {
            // on a phone the androidx.startup provider of the manifest does this at start
            WorkManager.initialize(app, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // an earlier test of this JVM did
        }
        // earlier tests' logins may have left their own retries
        WorkManager.getInstance(app).cancelAllWorkByTag("push_register_worker").getResult().get();
        // Cancelling and then pruning removes finished and cancelled records under the tag, so the
        // count checked at the end sees only the retry queued by this test.
        WorkManager.getInstance(app).pruneWork().getResult().get();
        JsonObject session = new JsonObject();
        session.addProperty("sessionId", "session-tester");
        session.addProperty("account", "tester");
        cloud.state.getAsJsonObject("sessions").add("session-tester", session);

        assertTrue(PushServerRegisterUtil.register("token-1"));
        assertEquals("token-1", session.get("pushToken").getAsString());

        // Removing the session makes the server refuse token-2, so register returns false and a
        // retry is expected.
        cloud.state.getAsJsonObject("sessions").remove("session-tester");
        assertFalse(PushServerRegisterUtil.register("token-2"));
        List<WorkInfo> retries = WorkManager.getInstance(app).getWorkInfosByTag("push_register_worker").get();
        // Exactly one retry is expected, which holds only because earlier work under the tag was
        // cleared first.
        assertEquals(1, retries.size());
        assertEquals(WorkInfo.State.ENQUEUED, retries.get(0).getState());
    }
}
