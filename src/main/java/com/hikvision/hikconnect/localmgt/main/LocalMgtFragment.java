/*
 * Builds the management tab: a menu of entries that open other screens, plus account buttons whose
 * visibility follows the current login mode. onViewCreated finds the views, wraps button sets in
 * group holders and gives most entries one shared click listener; the visitor buttons reach
 * onClickView through the ButterKnife binding instead. refreshLayoutVisibility reads the mode from
 * LoginModeHolder and runs on every resume, on each UpdateMyTabEvent and after a logout attempt.
 * While resumed, the fragment puts a listener on DeviceCache that lights the image-management dot
 * once no transfer is running, and onPause removes it. Binding and EventBus registration made in
 * onViewCreated are undone in onDestroyView.
 */
package com.hikvision.hikconnect.localmgt.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.accountmgt.AccountMgtActivity;
import com.hikvision.hikconnect.accountmgt.terminalbind.AccountSafeActivity;
import com.hikvision.hikconnect.discovery.CommonWebActivity;
import com.hikvision.hikconnect.guest.GuestLoginContract;
import com.hikvision.hikconnect.guest.GuestLoginPresenter;
import com.hikvision.hikconnect.localmgt.about.AboutActivity;
import com.hikvision.hikconnect.localmgt.confwifi.GatherWifiInfoActivity;
import com.hikvision.hikconnect.localmgt.flow.FlowActivity;
import com.hikvision.hikconnect.localmgt.set.SetActivity;
import com.hikvision.hikconnect.message.wish.WishActivity;
import com.hikvision.hikconnect.qrcode.activity.ScanReportActivity;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.app.BaseFragment;
import com.videogo.arouter.reactnative.ShareReactService;
import com.videogo.constant.Config;
import com.videogo.constant.Constant;
import com.videogo.eventbus.UpdateMyTabEvent;
import com.videogo.widget.BottomLineTextView;
import com.videogo.widget.TitleBar;
import com.videogo.widget.UserTransferringDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountRepository;
import unnamed.ActivityStack;
import unnamed.AlarmLogEvent;
import unnamed.AppSettings;
import unnamed.ClientVersionConfig;
import unnamed.DeviceCache;
import unnamed.LocalInfo;
import unnamed.LoginGuestGroup;
import unnamed.LoginModeHolder;
import unnamed.LogoutQuitGroup;
import unnamed.MenuVisibility;
import unnamed.ShareCountEvent;
import unnamed.TaskListener;
import unnamed.TransferTask;
import unnamed.VisitorBecomeOfficialGroup;

/**
 * Serves as the view of GuestLoginPresenter, so guest login outcomes come back through
 * onLoginFailed, onLoginSuccess and onUserTransferring.
 */
public class LocalMgtFragment extends BaseFragment implements GuestLoginContract.LoginView {

    /**
     * Created in onViewCreated with this fragment as its view; the visitor login button and the
     * transferring dialog's retry both call guestLogin on it.
     */
    private GuestLoginPresenter       presenter;
    // title button bar
    private TitleBar titleBar;

    // menu item group
    private ViewGroup imageManageLayout;
    private ViewGroup accountManageLayout;
    private ViewGroup accountSafeLayout;
    private ViewGroup shareManageLayout;
    private ViewGroup settingLayout;
    private ViewGroup wifiConfigLayout;
    private ViewGroup statisticsLayout;
    private ViewGroup faqLayout;
    private ViewGroup helpLayout;
    private ViewGroup wishLayout;
    /**
     * Set by LocalMgtFragment_ViewBinding when ButterKnife.bind runs and set back to null by
     * unbind, so it exists only between onViewCreated and onDestroyView; it still uses the shared
     * click listener.
     */
    @BindView(R.id.reset_device_password_layout)
    ViewGroup mResetDevicePasswordLayout; //重置设备密码
    private ViewGroup customerServiceLayout;
    private ViewGroup aboutLayout;

    // menu item button group
    private Button logoutButton;
    private Button quitButton;
    private View settingLayoutNotice;
    private View imgManageDot;
    /**
     * Also set by the binding, which must run before LoginGuestGroup is built from it in
     * onViewCreated.
     */
    @BindView(R.id.login_button)
    Button mLoginButton;
    private Button visitorLoginButton;
    private BottomLineTextView visitorLoginModeTipsView;
    private Button quitVisitorModeButton;
    private Button becomeOfficialUserButton;
    private TextView becomeOfficialUserHint;
    private View faqLayoutNotice;

    /**
     * Holders that let refreshLayoutVisibility switch related buttons together; they are built
     * once in onViewCreated from the views found there.
     */
    private LoginGuestGroup visitorLoginButtonGroup;
    private VisitorBecomeOfficialGroup visitorModeButtonGroup;
    private LogoutQuitGroup logoutButtonGroup;

    /**
     * Rebuilt on each help tap from the current server URL plus helpPagePath, so a server change
     * takes effect on the next tap.
     */
    String helpUrl;
    /**
     * Chosen once per class load by the static block below, depending on Config.BRAND_BUILD.
     */
    static String helpPagePath;
    /**
     * The LocalInfo singleton, read for the server URL and for the two notice-dot flags.
     */
    LocalInfo userConfig;

    /**
     * Created in onViewCreated on the main thread; transfer callbacks post onto it so the dot view
     * is changed on that thread.
     */
    private Handler handler;

    private Unbinder unbinder;

    static {
        if (Config.BRAND_BUILD) {
            helpPagePath = "/views/terms/hilook_helpAndroid/Content.html";
        } else {
            helpPagePath = "/views/terms/help.html";
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public LocalMgtFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.localmgt_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new GuestLoginPresenter(this, getContext());

        // Must run before the group holders below, because mLoginButton and
        // mResetDevicePasswordLayout are only filled by this binding.
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so UpdateMyTabEvent refreshes the menu only
        // while this view exists.
        EventBus.getDefault().register(this);

        titleBar = (TitleBar) getView().findViewById(com.darwin.telviewmobilecctv.R.id.title_bar);

        imageManageLayout = (ViewGroup) getView().findViewById(R.id.image_manage_layout);
        accountManageLayout = (ViewGroup) getView().findViewById(R.id.account_manage_layout);
        accountSafeLayout = (ViewGroup) getView().findViewById(R.id.account_safe_layout);
        shareManageLayout = (ViewGroup) getView().findViewById(R.id.share_manage_layout);
        settingLayout = (ViewGroup) getView().findViewById(R.id.setting_layout);
        // hide wifi-config entry
        wifiConfigLayout = (ViewGroup) getView().findViewById(R.id.wifi_config_layout);
        // The wifi entry is hidden right away, although it still gets the shared click listener
        // below.
        wifiConfigLayout.setVisibility(View.GONE);
        statisticsLayout = (ViewGroup) getView().findViewById(R.id.statistics_layout);
        faqLayout = (ViewGroup) getView().findViewById(R.id.faq_layout);
        faqLayoutNotice = getView().findViewById(R.id.faq_layout_notice);
        helpLayout = (ViewGroup) getView().findViewById(R.id.help_layout);
        wishLayout = (ViewGroup) getView().findViewById(R.id.wish_layout);
        customerServiceLayout = (ViewGroup) getView().findViewById(R.id.customer_service_layout);
        aboutLayout = (ViewGroup) getView().findViewById(R.id.about_layout);


        logoutButton = (Button) getView().findViewById(R.id.logout_button);
        quitButton = (Button) getView().findViewById(R.id.quit_button);
        settingLayoutNotice = getView().findViewById(R.id.setting_layout_notice);
        imgManageDot = getView().findViewById(R.id.img_manage_dot);
        visitorLoginButton = (Button) getView().findViewById(R.id.visitor_login_btn);
        visitorLoginModeTipsView = (BottomLineTextView) getView().findViewById(R.id
                .visitor_login_mode_tips_tv);
        quitVisitorModeButton = (Button) getView().findViewById(R.id.quit_visitor_mode_btn);
        becomeOfficialUserButton = (Button) getView().findViewById(R.id.become_official_user_btn);
        becomeOfficialUserHint = (TextView) getView().findViewById(R.id.become_official_user_hint);

        // Each holder groups buttons that refreshLayoutVisibility shows or hides together, so
        // their visibility is set in one place.
        logoutButtonGroup = new LogoutQuitGroup(logoutButton, quitButton);
        visitorLoginButtonGroup = new LoginGuestGroup(mLoginButton, visitorLoginButton,
                visitorLoginModeTipsView);
        visitorModeButtonGroup = new VisitorBecomeOfficialGroup(quitVisitorModeButton,
                becomeOfficialUserButton, becomeOfficialUserHint);

        handler = new Handler();
        userConfig = LocalInfo.getInstance();
        // Sets the dots from the stored flags now; onResume runs the same check again.
        updateNoticeDots();

        titleBar.setTitle(R.string.localmgt_management_txt);

        // One listener for all menu entries, dispatching on the clicked view's id; most cases log
        // an AlarmLogEvent with a fixed code before opening their screen.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                switch (v.getId()) {
                    case R.id.faq_layout: {
                        OblatixLog.log(new AlarmLogEvent(150020));
                        Intent intent = new Intent(LocalMgtFragment.this.getContext(), CommonWebActivity.class);
                        // The FAQ address is the current server URL with a fixed path, and the
                        // GOBACK extra is passed as true to the web screen.
                        intent.putExtra("com.videogo.EXTRA_URL", userConfig.getServerUrl() + "/views/faq/index.html");
                        intent.putExtra("com.videogo.EXTRA_WEBVIEW_GOBACK", true);
                        LocalMgtFragment.this.startActivity(intent);
                        // Recorded after the FAQ screen is launched.
                        AppSettings.faqVisited.set(true);
                        break;
                    }

                    case R.id.help_layout: {
                        OblatixLog.log(new AlarmLogEvent(150004));
                        Intent intent = new Intent(LocalMgtFragment.this.getContext(), CommonWebActivity.class);
                        helpUrl = userConfig.getServerUrl() + helpPagePath;
                        intent.putExtra("com.videogo.EXTRA_URL", helpUrl);
                        intent.putExtra("com.videogo.EXTRA_WEBVIEW_GOBACK", true);
                        LocalMgtFragment.this.startActivity(intent);
                        break;
                    }

                    case R.id.wish_layout: {
                        OblatixLog.log(new AlarmLogEvent(150005));
                        LocalMgtFragment.this.startActivity(new Intent(LocalMgtFragment.this.getContext(), WishActivity.class));
                        break;
                    }

                    case R.id.setting_layout: {
                        OblatixLog.log(new AlarmLogEvent(150003));
                        Intent intent = new Intent(LocalMgtFragment.this.getContext(), SetActivity.class);
                        LocalMgtFragment.this.startActivity(intent);
                        break;
                    }

                    case R.id.about_layout: {
                        OblatixLog.log(new AlarmLogEvent(150006));
                        Intent intent = new Intent(LocalMgtFragment.this.getContext(), AboutActivity.class);
                        LocalMgtFragment.this.startActivity(intent);
                        break;
                    }

                    case R.id.account_manage_layout: {
                        OblatixLog.log(new AlarmLogEvent(150002));
                        Intent intent = new Intent(LocalMgtFragment.this.getContext(), AccountMgtActivity.class);
                        LocalMgtFragment.this.startActivity(intent);
                        break;
                    }

                    case R.id.account_safe_layout: {
                        OblatixLog.log(new AlarmLogEvent(150019));
                        Intent intent = new Intent(LocalMgtFragment.this.getContext(), AccountSafeActivity.class);
                        LocalMgtFragment.this.startActivity(intent);
                        break;
                    }

                    case R.id.statistics_layout: {
                        Intent intent = new Intent(LocalMgtFragment.this.getContext(), FlowActivity.class);
                        LocalMgtFragment.this.startActivity(intent);
                        break;
                    }

                    case R.id.logout_button: {
                        // Logout gets the same confirm-then-logout flow as quitting visitor mode,
                        // differing only in the message resource.
                        LocalMgtFragment.this.showExitConfirm(R.string.localmgt_logout_user_txt);
                        break;
                    }

                    case R.id.quit_button: {
                        // Quit asks for confirmation first; only the positive button starts the
                        // exit request.
                        OblatixLog.log(new AlarmLogEvent(150008));
                        AlertDialog.Builder builder = new AlertDialog.Builder(LocalMgtFragment.this.getContext());
                        builder.setMessage(R.string.exit_tip);
                        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                LocalMgtFragment.this.showDefaultLoading();
                                // On any result the process is killed. Named activities are
                                // finished first, then all the rest, and the pid kill comes last
                                // because nothing runs after it. Errors are handled like results.
                                AccountRepository.exitApp(LocalMgtFragment.this.getContext()).asyncRemote(new AsyncListener() {
                                    @Override
                                    public final void onError(Object obj) {
                                        LocalMgtFragment.this.hideLoading();
                                        ActivityStack.getInstance().finishNamedActivities();
                                        ActivityStack.getInstance().finishAll();
                                        Process.killProcess(Process.myPid());
                                    }

                                    @Override
                                    public final void onResult(Object result, From from) {
                                        LocalMgtFragment.this.hideLoading();
                                        ActivityStack.getInstance().finishNamedActivities();
                                        ActivityStack.getInstance().finishAll();
                                        Process.killProcess(Process.myPid());
                                    }
                                });
                            }
                        });
                        // The negative button only dismisses the dialog.
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                        break;
                    }

                    case R.id.login_button: {
                        // Both cached credentials are cleared before leaving for the login screen,
                        // as the visitor login path in onClickView does.
                        ClientVersionConfig.cachedAccount.set((String) null);
                        ClientVersionConfig.cachedPassword.set((String) null);
                        ActivityUtils.goToLogin((Context) LocalMgtFragment.this.getActivity());
                        break;
                    }

                    case R.id.wifi_config_layout: {
                        Intent intent = new Intent(LocalMgtFragment.this.getContext(), GatherWifiInfoActivity.class);
                        // The fade-up transition is requested before the activity is started.
                        LocalMgtFragment.this.playFadeUpTransition();
                        LocalMgtFragment.this.startActivity(intent);
                        break;
                    }

                    case R.id.share_manage_layout: {
                        // ARouter looks the service up by path; when it returns null the tap does
                        // nothing.
                        ShareReactService service = (ShareReactService) ARouter.getInstance().build("/reactnative/share/service").navigation();
                        if (service != null) {
                            service.gotoMyShare(LocalMgtFragment.this.getContext());
                        }
                        break;
                    }

                    case R.id.image_manage_layout: {
                        OblatixLog.log(new AlarmLogEvent(150001));
                        // The album list is opened through its ARouter path rather than an
                        // explicit Intent.
                        ARouter.getInstance().build("/album/list").navigation();
                        break;
                    }

                    case R.id.customer_service_layout: {
                        Intent intent = new Intent(LocalMgtFragment.this.getContext(), CustomerServiceActivity.class);
                        LocalMgtFragment.this.playFadeUpTransition();
                        LocalMgtFragment.this.startActivity(intent);
                        break;
                    }
                    // Opens ScanReportActivity; as the last case it needs no break.
                    case R.id.reset_device_password_layout: {
                        Intent intent = new Intent(getContext(), ScanReportActivity.class);
                        startActivity(intent);
                    }
                }
            }
        };
        // Every entry shares the listener above, which tells them apart by view id.
        accountManageLayout.setOnClickListener(l);
        accountSafeLayout.setOnClickListener(l);
        settingLayout.setOnClickListener(l);
        wifiConfigLayout.setOnClickListener(l);
        shareManageLayout.setOnClickListener(l);
        imageManageLayout.setOnClickListener(l);
        statisticsLayout.setOnClickListener(l);
        helpLayout.setOnClickListener(l);
        customerServiceLayout.setOnClickListener(l);
        faqLayout.setOnClickListener(l);
        wishLayout.setOnClickListener(l);

        aboutLayout.setOnClickListener(l);
        logoutButton.setOnClickListener(l);
        quitButton.setOnClickListener(l);
        mLoginButton.setOnClickListener(l);
        logoutButton.setOnClickListener(l);
        // This layout comes from the binding, so its listener can only be set after
        // ButterKnife.bind above.
        mResetDevicePasswordLayout.setOnClickListener(l);

        // hidden test entry
        Button testBtn = (Button) getView().findViewById(R.id.test_btn);
        testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        testBtn.setVisibility(View.GONE);
    }

    /**
     * Reads both flags from LocalInfo on each call, mapping true to VISIBLE and false to GONE;
     * onResume calls it again so changes made on other screens show up.
     */
    private void updateNoticeDots() {
        if (userConfig.showSettingNotice == true) {
            settingLayoutNotice.setVisibility(View.VISIBLE);
        } else {
            settingLayoutNotice.setVisibility(View.GONE);
        }

        if (userConfig.showImageManageDot == true) {
            imgManageDot.setVisibility(View.VISIBLE);
        } else {
            imgManageDot.setVisibility(View.GONE);
        }
    }

    /**
     * Sets menu visibility from the current login mode. MenuVisibility.apply handles five entries,
     * each with its own mode set. The remaining groups use literal visibilities, 0 being
     * View.VISIBLE and 8 View.GONE. Build flags are checked last, so they can hide help entries
     * that the mode checks made visible.
     */
    final void refreshLayoutVisibility() {
        Integer loginMode = LoginModeHolder.getLoginMode();
        MenuVisibility.apply(loginMode, this.shareManageLayout, MenuVisibility.shareModes());
        MenuVisibility.apply(loginMode, this.accountManageLayout, MenuVisibility.accountModes());
        MenuVisibility.apply(loginMode, this.settingLayout, MenuVisibility.settingModes());
        MenuVisibility.apply(loginMode, this.mLoginButton, MenuVisibility.loginModes());
        MenuVisibility.apply(loginMode, this.wishLayout, MenuVisibility.wishModes());

        LogoutQuitGroup buttonGroup = this.logoutButtonGroup;
        // loginMode is an Integer and is unboxed for this comparison; logout and quit show only in
        // mode 8.
        int visibility = loginMode == 8 ? 0 : 8;
        buttonGroup.logoutButton.setVisibility(visibility);
        buttonGroup.quitButton.setVisibility(visibility);

        VisitorBecomeOfficialGroup buttonGroup2 = this.visitorModeButtonGroup;
        // The visitor-mode group (quit, tips, become-official) shows only in mode 4.
        int i = loginMode.intValue() == 4 ? 0 : 8;
        buttonGroup2.quitVisitorButton.setVisibility(i);
        buttonGroup2.becomeOfficialTips.setVisibility(i);
        buttonGroup2.becomeOfficialButton.setVisibility(i);

        LoginGuestGroup buttonGroup3 = this.visitorLoginButtonGroup;
        // Already a visibility value, passed straight to the guest button when the group is shown.
        int isCloudClient = LoginModeHolder.getGuestButtonVisibility();
        int currentMode = LoginModeHolder.getLoginMode();
        // Modes 1 and 2 show the login/guest group with the guest button set from the holder;
        // every other mode hides the whole group.
        if (currentMode == 1) {
            buttonGroup3.setAllVisibility(0);
            buttonGroup3.setGuestVisibility(isCloudClient);
        } else if (currentMode == 2) {
            buttonGroup3.setAllVisibility(0);
            buttonGroup3.setGuestVisibility(isCloudClient);
        } else {
            buttonGroup3.setAllVisibility(8);
        }
        // i now holds the unboxed login mode and is used for the account-safety check.
        i = loginMode;
        ViewGroup viewGroup = this.accountSafeLayout;
        Boolean guestFlag = AppSettings.accountSafeEnabled.get();
        // Visible only when the mode is 8 and the stored flag is true; for example, mode 8 with a
        // null flag gives 8, so the entry is hidden.
        int visibility2 = (i != 8 || guestFlag == null || !guestFlag.booleanValue()) ? 8 : 0;
        viewGroup.setVisibility(visibility2);
        // These build flags only hide entries, and they run after the mode checks so those checks
        // cannot show the entries again.
        if (Config.SIMPLE_BUILD) {
            this.wishLayout.setVisibility(8);
            this.helpLayout.setVisibility(8);
        }
        if (Config.CUSTOM_BUILD && !Config.BRAND_BUILD) {
            this.faqLayout.setVisibility(8);
        }
        if (Constant.HELP_DISABLED) {
            this.faqLayout.setVisibility(8);
            this.wishLayout.setVisibility(8);
            this.helpLayout.setVisibility(8);
        }
    }

    /**
     * Confirms and then logs out; i is the message resource, so logout and quitting visitor mode
     * share this flow. onError and onResult run the same steps, so the user always ends up on the
     * login screen with the menu refreshed.
     */
    final void showExitConfirm(int i) {
        new AlertDialog.Builder(getContext()).setTitle(R.string.localmgt_affirm_exit_txt).setMessage(i).setPositiveButton(R.string.localmgt_affirm_txt, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                LocalMgtFragment.this.showDefaultLoading();
                AccountRepository.logout(LocalMgtFragment.this.getContext()).asyncRemote(new AsyncListener() {
                    @Override
                    public final void onError(Object obj) {
                        LocalMgtFragment.this.hideLoading();
                        // Posts a share count of zero before going to login.
                        EventBus.getDefault().post(new ShareCountEvent(0));
                        ActivityUtils.goToLogin((Context) LocalMgtFragment.this.getActivity());
                        // The menu is refreshed after goToLogin so it matches the mode that holds
                        // after logout.
                        LocalMgtFragment.this.refreshLayoutVisibility();
                    }

                    @Override
                    public final void onResult(Object obj, From dataSourceType) {
                        LocalMgtFragment.this.hideLoading();
                        EventBus.getDefault().post(new ShareCountEvent(0));
                        ActivityUtils.goToLogin((Context) LocalMgtFragment.this.getActivity());
                        LocalMgtFragment.this.refreshLayoutVisibility();
                    }
                });
            }
        }).setNegativeButton(R.string.localmgt_cancel_txt, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Reached through the debouncing listeners set up in LocalMgtFragment_ViewBinding rather than
     * the shared listener from onViewCreated.
     */
    @OnClick({R.id.become_official_user_btn, R.id.visitor_login_btn, R.id.quit_visitor_mode_btn,
            R.id.visitor_login_mode_tips_tv, R.id.become_official_user_hint})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.become_official_user_btn:
                HcProtocolFragmentDialog.Companion.show(getActivity(), -1);
                return;
            case R.id.visitor_login_btn:

                // Cached credentials are cleared before the guest login; its outcome comes back
                // through onLoginFailed, onLoginSuccess or onUserTransferring.
                ClientVersionConfig.cachedAccount.set((String) null);
                ClientVersionConfig.cachedPassword.set((String) null);
                presenter.guestLogin();
                return;
            case R.id.quit_visitor_mode_btn:
                showExitConfirm(R.string.new_guest_logout_tips);
                return;
            case R.id.visitor_login_mode_tips_tv: {
                LocalInfo localInfo = LocalInfo.getInstance();
                // Both help links open the common web route with back navigation allowed and empty
                // post data, each with its own path on the current server.
                String url = localInfo.getServerUrl()+ "/views/terms/devicehelp/touristLogin.html";
                Postcard postCard = ARouter.getInstance().build("/main/common/web");
                postCard.withString("url", url).withBoolean("cangoBack", true)
                        .withString("postData", "")
                        .navigation();
                return;
            }
            case R.id.become_official_user_hint: {
                LocalInfo localInfo = LocalInfo.getInstance();
                String url = localInfo.getServerUrl()+ "/views/terms/devicehelp/touristUpdate.html";
                Postcard postCard = ARouter.getInstance().build("/main/common/web");
                postCard.withString("url", url).withBoolean("cangoBack", true)
                        .withString("postData", "")
                        .navigation();
                return;
            }
            default:
                return;
        }
    }

    /**
     * Delivered on the main thread, so the menu can be refreshed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMyTabEvent event) {
        refreshLayoutVisibility();
    }

    /**
     * Refreshes the menu and the dots, then installs the transfer listener. DeviceCache holds a
     * single listener, so this replaces any earlier one until onPause clears it.
     */
    public void onResume() {
        super.onResume();
        refreshLayoutVisibility();
        updateNoticeDots();
        DeviceCache instance = DeviceCache.getInstance();
        instance.taskListener = new TaskListener() {
            public final void onStarted(TransferTask device) {
            }

            public final void onFailed(TransferTask device, int result) {
                // Posted to the main-thread handler so that the running count is checked and the
                // view changed there.
                LocalMgtFragment.this.handler.post(new Runnable() {
                    public final void run() {
                        // The dot shows only when no transfer is still running; with two tasks,
                        // the first completion leaves a count of 1 and does nothing, and the
                        // second brings it to 0 and shows the dot.
                        if (DeviceCache.getInstance().getRunningCount() == 0) {
                            // The flag is stored as well, so updateNoticeDots keeps the dot after
                            // the screen is recreated.
                            LocalInfo.getInstance().setShowImageManageDot(true);
                            LocalMgtFragment.this.imgManageDot.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            public final void onProgress(TransferTask device, long progress, long total) {
            }

            public final void onPaused(TransferTask device) {
            }

            public final void onCompleted(TransferTask device) {
                LocalMgtFragment.this.handler.post(new Runnable() {
                    public final void run() {
                        // A completion is handled exactly like a failure: once the count is zero,
                        // the dot is stored and shown.
                        if (DeviceCache.getInstance().getRunningCount() == 0) {
                            LocalInfo.getInstance().setShowImageManageDot(true);
                            LocalMgtFragment.this.imgManageDot.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            public final void onCanceled(TransferTask device) {
            }
        };
    }

    public void onPause() {
        super.onPause();
        // Cleared so that transfer callbacks no longer reach this fragment or its handler while it
        // is not resumed.
        DeviceCache.getInstance().taskListener = null;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; after this, the bound views and onClickView
        // wiring are gone until the next bind.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onLoginFailed(int errorCode) {
        // Codes 99991 and 99999 get their own messages; any other code is appended to the generic
        // failure text, so code 123 shows that text followed by "123".
        switch (errorCode) {
            case 99991:
                showToast(R.string.login_fail_network_exception);
                return;
            case 99999:
                showToast(R.string.server_exception);
                return;
            default:
                showToast(getString(R.string.login_fail) + errorCode);
                return;
        }
    }

    @Override
    public final void onLoginSuccess() {
        // On success the main tab is opened with the flag set to true.
        ActivityUtils.openMainTab(getActivity(), true);
    }

    @Override
    public final void onUserTransferring() {
        // Nothing is shown when the fragment has no activity.
        if (getActivity() != null) {
            UserTransferringDialog.Companion.show(getActivity(), new UserTransferringDialog.OnTransferringListener() {
                public final void onError() {
                    LocalMgtFragment.this.showToast(R.string.user_transferring_error);
                }

                public final void onRetry() {
                    // Retry repeats the same guest login, so its result comes back through these
                    // same callbacks.
                    LocalMgtFragment.this.presenter.guestLogin();
                }
            });
        }
    }
}
