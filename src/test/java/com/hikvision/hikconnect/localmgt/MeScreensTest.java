/*
 * Exercises the screens reached from the Me tab under Robolectric: about, the shared web page,
 * terms, intro and promotion, feedback, the agreement page and the debug session screen. setUp
 * points the app at a fresh CloudServer and initialises ARouter, so route navigation starts
 * activities. It also grants storage permissions and saves a null user. Started activities are
 * read back from the application's shadow with nextStarted and built with open, which forces the
 * intended class onto the intent. Tests that need the server poll its JSON state, and they idle
 * the main looper when a reply must reach the UI.
 */
package com.hikvision.hikconnect.localmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.agreement.AgreementActivity;
import com.hikvision.hikconnect.discovery.CommonWebActivity;
import com.hikvision.hikconnect.localmgt.about.AboutActivity;
import com.hikvision.hikconnect.localmgt.about.HikServiceIntroActivity;
import com.hikvision.hikconnect.localmgt.about.PromotionActivity;
import com.hikvision.hikconnect.localmgt.about.ServiceTermActivity;
import com.hikvision.hikconnect.localmgt.about.SuggestionActivity;
import com.hikvision.hikconnect.test.HikTestActivity;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.widget.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cloudstandin.CloudServer;
import unnamed.AccountRepository;
import unnamed.AgreementUrls;
import unnamed.AreaRequestParams;
import unnamed.LocalInfo;
import unnamed.RestfulApi;

/** The "Me" tab's screens: about, web pages, feedback, agreement and the debug screen. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cloud = CloudServer.start();
        LocalInfo.init(app);
        LocalInfo.setCustomServer(cloud.url());
        RetrofitFactory.clearRetrofitCache();
        RestfulApi.init();
        // ARouter must be initialised before any build(...).navigation() call below. The starts it
        // makes are then seen on the application shadow.
        ARouter.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AreaRequestParams.saveUserInfo(null);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Pops the next activity start recorded on the application, or null when none is left. Each
     * call uses one start up, so reads must follow clicks in order.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * setClass overrides any component the intent had, so both a route intent from nextStarted and
     * a bare intent build the requested class. setup runs create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /**
     * Reads child 0 of the title bar as the shown title. This depends on TitleBar keeping its
     * title TextView at index 0.
     */
    private static String shownTitle(Activity activity) {
        TitleBar bar = activity.findViewById(R.id.title_bar);
        return ((TextView) bar.getChildAt(0)).getText().toString();
    }

    @Test
    public void aboutShowsTheVersionAndItsRowsOpenTheirPages() {
        AboutActivity about = open(AboutActivity.class, new Intent());
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());

        about.findViewById(R.id.privacy_statement_layout).performClick();
        Intent web = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The privacy and terms rows both start CommonWebActivity and differ only in the url extra
        // taken from AgreementUrls.
        assertEquals(AgreementUrls.getPrivacyStatementUrl(), web.getStringExtra("url"));

        about.findViewById(R.id.service_terms_layout).performClick();
        assertEquals(AgreementUrls.getServiceTermsUrl(), nextStarted().getStringExtra("url"));

        about.findViewById(R.id.service_intro_layout).performClick();
        assertEquals(HikServiceIntroActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theWebPageLoadsItsUrlAndGoesBackInsideThePage() {
        // Built from the server url set in setUp, so it points at this test's server.
        String url = LocalInfo.getServerUrl() + "/views/faq/index.html";
        // Navigating the /main/common/web route records a start whose extras carry url, cangoBack
        // and postData, and open then builds the page from it.
        ARouter.getInstance().build("/main/common/web").withString("url", url).withBoolean("cangoBack", true)
                .withString("postData", "").navigation();
        CommonWebActivity page = open(CommonWebActivity.class, nextStarted());
        WebView webView = page.getWebView();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The page's own clients are called by hand, since the shadow WebView fetches nothing.
        // onPageStarted shows the loading title, and onReceivedTitle replaces it with the page's
        // title.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        assertEquals(app.getString(R.string.loading), shownTitle(page));
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "FAQ");
        assertEquals("FAQ", shownTitle(page));

        // While the WebView has history, back goes back inside it and keeps the activity. Once
        // canGoBack is false, back finishes the page.
        shadowOf(webView).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // The rows of the "Me" tab pass the page by intent extras.
        CommonWebActivity help = open(CommonWebActivity.class, new Intent().putExtra("com.videogo.EXTRA_URL", url));
        assertEquals(url, shadowOf(help.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void termsIntroAndPromotionPagesShowTheirContent() {
        ARouter.getInstance().build("/main/serviceTermActivity").navigation();
        // Without EXTRA_FLAG the terms page loads the service terms url, and EXTRA_FLAG false
        // switches it to the privacy statement.
        ServiceTermActivity terms = open(ServiceTermActivity.class, nextStarted());
        assertEquals(AgreementUrls.getServiceTermsUrl(), shadowOf((WebView) terms.findViewById(R.id.provisiont_wv)).getLastLoadedUrl());
        ServiceTermActivity privacy = open(ServiceTermActivity.class, new Intent().putExtra("com.videogo.EXTRA_FLAG", false));
        assertEquals(AgreementUrls.getPrivacyStatementUrl(), shadowOf((WebView) privacy.findViewById(R.id.provisiont_wv)).getLastLoadedUrl());

        HikServiceIntroActivity intro = open(HikServiceIntroActivity.class, new Intent());
        assertNotNull(intro.findViewById(R.id.hik_guide_view));
        intro.findViewById(R.id.close_btn).performClick();
        assertTrue(intro.isFinishing());

        // The promotion page needs a session. The id is registered in the server's sessions and
        // saved, and the loaded url must carry it as sessionId together with from=android.
        UserInfo user = new UserInfo();
        user.sessionid = "session-demo";
        cloud.state.getAsJsonObject("sessions").add("session-demo", com.google.gson.JsonParser.parseString("{\"account\":\"demo\"}"));
        AreaRequestParams.saveUserInfo(user);
        PromotionActivity promotion = open(PromotionActivity.class, new Intent());
        String loaded = shadowOf(promotion.getWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("/mobileApp/Recommend/index.jsp?sessionId=session-demo&from=android"));
        assertEquals(app.getString(R.string.promotion_activities), shownTitle(promotion));
    }

    @Test
    public void feedbackRefusesEmptyTextAndPostsToTheServer() throws Exception {
        // remote() runs the password login against the server, so the feedback request goes out
        // with a session.
        AccountRepository.loginWithPassword("", "demo", "demo1234", null).remote();
        SuggestionActivity suggestion = open(SuggestionActivity.class, new Intent());
        TitleBar bar = suggestion.findViewById(R.id.title_bar);
        // The send action has no id. It is the first child of the title bar's third child.
        ViewGroup right = (ViewGroup) bar.getChildAt(2);

        // Sending empty text only shows the input-content toast.
        right.getChildAt(0).performClick();
        assertEquals(app.getString(R.string.localmgt_input_content_txt), ShadowToast.getTextOfLatestToast());

        ((EditText) suggestion.findViewById(R.id.content_et)).setText("Live view works well");
        // The counter reads 20 once the 20-character text is set.
        assertEquals("20", ((TextView) suggestion.findViewById(R.id.weibosdk_text_limit)).getText().toString());
        right.getChildAt(0).performClick();
        // Polls up to 100 times at 50 ms until the server has stored a feedback, and then checks
        // its content.
        for (int i = 0; i < 100 && cloud.state.getAsJsonArray("feedbacks").size() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals("Live view works well",
                cloud.state.getAsJsonArray("feedbacks").get(0).getAsJsonObject().get("content").getAsString());
        // This loop idles the main looper between sleeps, because the alert dialog only appears
        // after the reply is handled on the main thread.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void agreementOpensTheTermsAndAgreeGoesOnToTheNextRoute() {
        // nextRouter names the route the page must start after agreeing.
        AgreementActivity agreement = open(AgreementActivity.class,
                new Intent().putExtra("nextRouter", "/main/serviceTermActivity"));
        TextView messageView = agreement.findViewById(R.id.agreement_message_tv);
        Spanned message = (Spanned) messageView.getText();
        // The message holds two clickable spans. The first opens the service terms and the second
        // the privacy statement, each passed as a url extra.
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(messageView);
        assertEquals(AgreementUrls.getServiceTermsUrl(), nextStarted().getStringExtra("url"));
        links[1].onClick(messageView);
        assertEquals(AgreementUrls.getPrivacyStatementUrl(), nextStarted().getStringExtra("url"));

        // Agree both finishes the page and starts the nextRouter route, here ServiceTermActivity.
        agreement.findViewById(R.id.agree_btn).performClick();
        assertTrue(agreement.isFinishing());
        assertEquals(ServiceTermActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Without nextRouter, agree only finishes the page, so no start is recorded.
        AgreementActivity alone = open(AgreementActivity.class, new Intent());
        alone.findViewById(R.id.agree_btn).performClick();
        assertTrue(alone.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void theDebugScreenInvalidatesAndClearsTheSessions() {
        // Seeded before the screen is built, so its session label shows s1.
        AreaRequestParams.INSTANCE.updateSession("s1", "r1");
        HikTestActivity test = open(HikTestActivity.class, new Intent());
        TextView session = test.findViewById(R.id.session_tv);
        TextView refresh = test.findViewById(R.id.rfsession_tv);
        assertEquals("s1", session.getText().toString());

        // The invalidate buttons replace an id with a marker string. The clear buttons set it to
        // null and empty the session label.
        test.findViewById(R.id.invalid_session).performClick();
        assertEquals("invalid_session", AreaRequestParams.getSessionId());
        test.findViewById(R.id.invalid_rfsession).performClick();
        assertEquals("invalid_rfsession", refresh.getText().toString());

        test.findViewById(R.id.clear_session).performClick();
        assertNull(AreaRequestParams.getSessionId());
        assertEquals("", session.getText().toString());
        test.findViewById(R.id.clear_rfsession).performClick();
        assertNull(AreaRequestParams.INSTANCE.getRefreshSessionId());
    }
}
