/*
 * Drives the new-phone check for the account "bound" against a local CloudServer, both through the
 * repositories directly and through the login and check screens under Robolectric. Each test
 * starts a fresh server in setUp, points LocalInfo at its URL and stops the server in tearDown.
 * The server records every code it sends in its state's "sms" array, and sentCode reads that array
 * back so a test can type the code the server expects. A session id in AreaRequestParams marks a
 * completed login: it is cleared before each test and checked after the check succeeds.
 */
package com.hikvision.hikconnect.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.login.LoginActivity;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.videogo.pre.http.bean.user.VerifyCodeRespV3;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstandin.CloudServer;
import unnamed.AccountRepository;
import unnamed.AreaRequestParams;
import unnamed.LocalInfo;
import unnamed.VerifyCodeRepository;

/** Binding this phone to an account that asks for a code on new phones. */
@RunWith(RobolectricTestRunner.class)
public class TerminalCheckTest {
    /**
     * The enum constant's name is what the repositories send as the code type, and the server
     * records it as bizType.
     */
    private static final String BIND = VerifyCodeRespV3.VercodeTypeEnum.TERMINAL_BIND.name();
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        LocalInfo.setCustomServer(cloud.url());
        // Retrofit clients cached by an earlier test may still point at another server's URL;
        // clearing the cache makes the next calls build against cloud.url().
        RetrofitFactory.clearRetrofitCache();
        // No user is stored at the start, so getSessionId starts null and the assertNull after a
        // refused code has meaning.
        AreaRequestParams.saveUserInfo(null);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private String sentCode() {
        // Reads only the first message sent; get(0) throws if the server has sent none, so callers
        // must request a code first.
        JsonObject sms = cloud.state.getAsJsonArray("sms").get(0).getAsJsonObject();
        assertEquals("bound", sms.get("account").getAsString());
        assertEquals(BIND, sms.get("bizType").getAsString());
        return sms.get("code").getAsString();
    }

    @Test
    public void theCodeSentByTheServerBindsThePhone() throws Exception {
        try {
            // The password is the account's own, yet the test expects the server to refuse this
            // login with 101102; fail() catches a login that goes through.
            AccountRepository.loginWithPassword("", "bound", "bound1234", null).remote();
            fail();
        } catch (VideoGoNetSDKException e) {
            assertEquals(101102, e.getErrorCode());
        }
        VerifyCodeRepository.getVerifyCode("", "bound", BIND).remote();
        String code = sentCode();
        try {
            // The wrong code always differs from the sent one: if "000000" was sent, "111111" is
            // tried; for any other sent code, "000000" is tried.
            AccountRepository.verifyHardwareSignatures("", "bound", "bound1234", "000000".equals(code) ? "111111" : "000000", BIND).remote();
            fail();
        } catch (VideoGoNetSDKException e) {
            assertEquals(101011, e.getErrorCode());
            // A refused code must leave no session behind.
            assertNull(AreaRequestParams.getSessionId());
        }
        AccountRepository.verifyHardwareSignatures("", "bound", "bound1234", code, BIND).remote();
        assertNotNull(AreaRequestParams.getSessionId());
    }

    @Test
    public void aLoginFromAnUnboundPhoneOpensTheCheckWhichLogsInWithThatAccount() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText("bound");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("bound1234");
        login.findViewById(R.id.login_btn).performClick();
        Intent next = null;
        // Polls up to 100 times 50 ms apart, about five seconds, idling the main looper so posted
        // callbacks run; a started intent without a component does not end the wait.
        for (int i = 0; i < 100 && (next == null || next.getComponent() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(VerifyHardwareSignatresActivity.class.getName(), next.getComponent().getClassName());
        // Uses the account and password the login screen stored and a fixed code that the test
        // expects the server to accept, instead of a code read from the sms log.
        AccountRepository.verifyHardwareSignatures("", AreaRequestParams.getUserInfo().getFullLoginAccount(),
                AreaRequestParams.getUserInfo().getPassword(), "246810", BIND).remote();
        assertNotNull(AreaRequestParams.getSessionId());
    }

    @Test
    public void anUnknownAccountGetsNoCode() throws Exception {
        try {
            // "nobody" is unknown to the server, so the request must fail with 101013 and leave
            // the sms log empty.
            VerifyCodeRepository.getVerifyCode("", "nobody", BIND).remote();
            fail();
        } catch (VideoGoNetSDKException e) {
            assertEquals(101013, e.getErrorCode());
        }
        assertEquals(0, cloud.state.getAsJsonArray("sms").size());
    }

    @Test
    public void theCheckScreenSendsTheCodeVerifiesItAndOpensTheMainTabs() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The password login is refused first, as in the first test, before the check screen opens
        // for the same account.
        try {
            AccountRepository.loginWithPassword("", "bound", "bound1234", null).remote();
            fail();
        } catch (VideoGoNetSDKException e) {
            assertEquals(101102, e.getErrorCode());
        }
        // The check screen receives the account and password as extras that match the refused
        // login above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyHardwareSignatresActivity.class)
                .putExtra("account", "bound").putExtra("password", "bound1234");
        VerifyHardwareSignatresActivity check = Robolectric.buildActivity(VerifyHardwareSignatresActivity.class, intent).setup().get();
        // Building the activity starts the code request. This waits up to five seconds for the
        // server to record it, without idling the looper.
        for (int i = 0; i < 100 && cloud.state.getAsJsonArray("sms").size() == 0; i++) {
            Thread.sleep(50);
        }
        ((EditText) check.findViewById(R.id.sms_code_et)).setText(sentCode());
        check.findViewById(R.id.finish_btn).performClick();
        Intent next = null;
        // Here any started intent ends the wait.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The check screen finishes itself once it opens the main tabs.
        assertTrue(check.isFinishing());
        assertNotNull(AreaRequestParams.getSessionId());
    }
}
