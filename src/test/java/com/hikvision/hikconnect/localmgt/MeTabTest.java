/*
 * Drives the Me tab under Robolectric by hosting LocalMgtFragment in a bare AppCompatActivity and
 * clicking its rows and buttons. setUp points the app at a fresh CloudServer, initialises ARouter,
 * grants storage permissions and saves a null user. It also makes sure WorkManager is initialised
 * and registers the test on the default EventBus to collect ShareCountEvent posts. The login type
 * set in AppSettings before tab() decides which buttons show, and a later UpdateMyTabEvent redraws
 * the tab for a changed type. Tests that wait on background work poll while idling the main
 * looper.
 */
package com.hikvision.hikconnect.localmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.album.AlbumActivity;
import com.hikvision.hikconnect.discovery.CommonWebActivity;
import com.hikvision.hikconnect.account.login.LoginActivity;
import com.hikvision.hikconnect.accountmgt.AccountMgtActivity;
import com.hikvision.hikconnect.accountmgt.terminalbind.AccountSafeActivity;
import com.hikvision.hikconnect.localmgt.about.AboutActivity;
import com.hikvision.hikconnect.localmgt.confwifi.GatherWifiInfoActivity;
import com.hikvision.hikconnect.localmgt.flow.FlowActivity;
import com.hikvision.hikconnect.localmgt.main.CustomerServiceActivity;
import com.hikvision.hikconnect.localmgt.set.SetActivity;
import com.hikvision.hikconnect.localmgt.main.LocalMgtFragment;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.hikvision.hikconnect.message.wish.WishActivity;
import com.hikvision.hikconnect.qrcode.activity.ScanReportActivity;
import com.videogo.eventbus.UpdateMyTabEvent;
import com.videogo.pre.http.core.RetrofitFactory;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import cloudstandin.CloudServer;
import unnamed.AccountRepository;
import unnamed.AppSettings;
import unnamed.AreaRequestParams;
import unnamed.LocalInfo;
import unnamed.LoginModeHolder;
import unnamed.RestfulApi;
import unnamed.ShareCountEvent;

/** The "Me" tab: rows by login mode, each row's screen, logout and the refresh on UpdateMyTabEvent. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private CloudServer cloud;
    private Application app;
    /**
     * Filled by onEvent. The logout test waits for the first entry to arrive.
     */
    private final List<ShareCountEvent> shareCounts = new ArrayList<>();

    /**
     * With the default posting mode, EventBus delivers on whichever thread posted the event.
     */
    @Subscribe
    public void onEvent(ShareCountEvent event) {
        shareCounts.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudServer.start();
        LocalInfo.init(app);
        LocalInfo.setCustomServer(cloud.url());
        RetrofitFactory.clearRetrofitCache();
        RestfulApi.init();
        ARouter.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AreaRequestParams.saveUserInfo(null);
        try {
            // on a phone the androidx.startup provider of the manifest does this (logout unregisters push)
            WorkManager.initialize(app, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // an earlier test of this JVM did
        }
        // Undone in tearDown, or the bus would keep this test instance and deliver later events to
        // it.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        cloud.stop();
    }

    /**
     * Builds a new host activity on each call and adds the fragment with commitNow, so its view
     * exists before returning. Tests set the login type before calling it.
     */
    private View tab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LocalMgtFragment fragment = new LocalMgtFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /**
     * Polls up to 100 times at 50 ms, idling the main looper between tries. Returns the next
     * started activity, or null after about five seconds.
     */
    private Intent awaitStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Returns the class name of the activity the click started, or null if there was none.
     */
    private String clicked(View tab, int row) {
        tab.findViewById(row).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreen() {
        // With login type 1, the tab must show logout and hide login.
        AppSettings.CURRENT_LOGIN_TYPE.set(1);
        View tab = tab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.logout_button).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.login_button).getVisibility());
        // Each row id paired with the activity that clicking it must start.
        Object[][] rows = {{R.id.about_layout, AboutActivity.class}, {R.id.wish_layout, WishActivity.class},
                {R.id.reset_device_password_layout, ScanReportActivity.class}, {R.id.setting_layout, SetActivity.class},
                {R.id.account_manage_layout, AccountMgtActivity.class}, {R.id.account_safe_layout, AccountSafeActivity.class},
                {R.id.statistics_layout, FlowActivity.class}, {R.id.customer_service_layout, CustomerServiceActivity.class},
                {R.id.wifi_config_layout, GatherWifiInfoActivity.class}, {R.id.image_manage_layout, AlbumActivity.class}};
        for (Object[] row : rows) {
            tab.findViewById((Integer) row[0]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            // Every screen except About is also built from its intent, and its title must differ
            // from app_name.
            if (row[1] != AboutActivity.class) {
                // The plain screens show their title only.
                Activity screen = Robolectric.buildActivity(((Class<?>) row[1]).asSubclass(Activity.class), next).setup().get();
                assertNotEquals(app.getString(R.string.app_name), screen.getTitle().toString());
            }
        }
        // The help url is passed as EXTRA_URL and built from the server url set in setUp.
        tab.findViewById(R.id.help_layout).performClick();
        assertEquals(LocalInfo.getServerUrl() + "/views/terms/help.html",
                shadowOf(app).getNextStartedActivity().getStringExtra("com.videogo.EXTRA_URL"));
        tab.findViewById(R.id.faq_layout).performClick();
        Intent faq = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(LocalInfo.getServerUrl() + "/views/faq/index.html", faq.getStringExtra("com.videogo.EXTRA_URL"));
        // Opening the FAQ also sets faqVisited.
        assertTrue(AppSettings.faqVisited.get());
    }

    @Test
    public void logoutEndsTheSessionAndTheTabFollowsTheLoginMode() throws Exception {
        // A real login against the server gives a session for logout to end.
        AccountRepository.loginWithPassword("", "demo", "demo1234", null).remote();
        View tab = tab();
        tab.findViewById(R.id.logout_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the dialog's positive button starts logout. The loop waits for the
        // ShareCountEvent it posts and idles the looper so main-thread work runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && shareCounts.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After logout, the share count is 0, the session id is null and LoginActivity has
        // started. The same tab view now shows login and hides logout.
        assertEquals(0, shareCounts.get(0).count);
        assertNull(AreaRequestParams.getSessionId());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.login_button).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.logout_button).getVisibility());

        // Switching to type 3 and posting UpdateMyTabEvent redraws the same view in place. The
        // asserts follow the post directly: the quit-visitor button shows and login hides.
        AppSettings.CURRENT_LOGIN_TYPE.set(3);
        EventBus.getDefault().post(new UpdateMyTabEvent());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.quit_visitor_mode_btn).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.login_button).getVisibility());
    }

    @Test
    public void aGuestLogsInFromTheTabAndGoesToTheMainTabs() throws Exception {
        // With type 0 and guests enabled, the tab shows both login buttons and hides logout.
        AppSettings.CURRENT_LOGIN_TYPE.set(0);
        AppSettings.GUEST_ENABLED.set(true);
        View tab = tab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.login_button).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.visitor_login_btn).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.logout_button).getVisibility());
        assertEquals(LoginActivity.class.getName(), clicked(tab, R.id.login_button));

        // Guest login runs in the background. Once MainTabActivity starts, the login mode reads 4
        // and a session id exists.
        tab.findViewById(R.id.visitor_login_btn).performClick();
        assertEquals(MainTabActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(Integer.valueOf(4), LoginModeHolder.getLoginMode());
        assertNotNull(AreaRequestParams.getSessionId());
    }

    @Test
    public void quitEndsTheAppButKeepsTheSession() throws Exception {
        AccountRepository.loginWithPassword("", "demo", "demo1234", null).remote();
        String session = AreaRequestParams.getSessionId();
        View tab = tab();
        // Quit first asks for confirmation. Confirming kills the process, which ShadowProcess
        // records without ending the JVM, and the loop waits for that record.
        tab.findViewById(R.id.quit_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Unlike logout, quitting leaves the session saved by the login unchanged.
        assertEquals(session, AreaRequestParams.getSessionId());
    }
}
