/*
 * Robolectric checks of the app's start path against a local server from CloudServer, to which
 * LocalInfo is pointed before each test. One test starts the launcher with no session and expects
 * the main tabs, login mode 1 and the guest setting on. The other logs in with a wrong and then a
 * right password and expects the launcher to reuse the session. After each test the server stops
 * and static state that would carry over is cleared.
 */
package com.hikvision.hikconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.account.login.LoginActivity;
import com.hikvision.hikconnect.login.LoadingActivity;
import com.hikvision.hikconnect.main.CustomApplication;
import com.hikvision.hikconnect.main.MainTabActivity;

import cloudstandin.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ActivityStack;
import unnamed.AppSettings;
import unnamed.LocalInfo;
import unnamed.LoginModeHolder;

/** The program's start: the Application from the manifest, the launcher, login, main tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApplication.class)
public class StartTest {

    private CloudServer cloud;

    @Before
    public void pointAtStandIn() {
        cloud = CloudServer.start();
        LocalInfo.setCustomServer(cloud.url());
    }

    @After
    public void stop() throws Exception {
        cloud.stop();
        // The next tests run on a plain Application of their own: forget this start's pages and
        // the settings context that ClientVersionConfig.init pinned (Robolectric keeps statics).
        ActivityStack.getInstance().activities.clear();
        // Reflection clears PrefKey's static context field; since the field is static, null is
        // also passed as the instance.
        java.lang.reflect.Field context = Class.forName("unnamed.PrefKey").getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, null);
    }

    /**
     * Runs the main looper's queued tasks again and again for about millis of wall time, sleeping
     * 20 ms between rounds so background threads can post results. For example, settle(1500) gives
     * up to about 75 rounds.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Polls up to 200 times with 25 ms settles, about five seconds or more, and returns null if no
     * activity start appears. Callers then fail when they read the null.
     */
    private static Intent waitForStart(android.app.Activity from) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            // The permission request that every page makes at its start names no activity.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            settle(25);
        }
        return null;
    }

    @Test
    public void launcherWithoutSessionOpensTheMainTabsLoggedOutWithTheServersGuestSetting() throws Exception {
        // Checks that the running Application is a CustomApplication, as set up through the Config
        // annotation.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = waitForStart(loading);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // Login mode 1 and the guest flag are read after the start, so they check what the
        // launcher stored from the server's reply.
        assertEquals(Integer.valueOf(1), LoginModeHolder.getLoginMode());
        assertTrue(AppSettings.GUEST_ENABLED.get());
    }

    @Test
    public void loginOpensMainTabsAndLauncherReusesTheSession() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        // The wrong password must show the password error text within 1.5 s of settling; a slower
        // reply fails this check.
        settle(1500);
        assertEquals(login.getString(R.string.common_passwd_error),
                ((TextView) login.findViewById(R.id.login_error_tv)).getText().toString());

        ((EditText) login.findViewById(R.id.login_password_et)).setText("demo1234");
        login.findViewById(R.id.login_btn).performClick();
        Intent next = waitForStart(login);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());

        // A second launcher start, with the session from the login, must go straight to the main
        // tabs.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(MainTabActivity.class.getName(), waitForStart(loading).getComponent().getClassName());
    }
}
