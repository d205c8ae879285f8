/*
 * Handles account login, guest login, automatic login, session refresh and logout against the user
 * API. doLogin is the core step. It normalizes the account name, may retry once in another area,
 * and stores user, session and area in AreaRequestParams. It then starts background refreshes of
 * guest and unbind-device settings, sets the login type and posts login events. refreshSession
 * uses a static lock and flag so that only one thread refreshes at a time, while the others wait
 * and reuse the stored ids. autoLogin tries, in order: a session refresh, the saved account, a
 * saved guest account, and an area login.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezvizlog.OblatixLog;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.eventbus.LoginEvent;
import com.videogo.eventbus.LogoutEvent;
import com.videogo.eventbus.RefreshSessionExpireEvent;
import com.videogo.eventbus.UpdateMyTabEvent;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.areaSupport.IAreaSupportAbilityBiz;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.pre.http.bean.user.LoginRespV3;
import com.videogo.pre.http.bean.user.RefreshRespV3;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.MD5Util;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserLoginDataSource extends BaseDataSource {

    private final static String TAG = "amu";

    /**
     * Default API built on the secondary-domain retrofit; doLogin may replace it with one on the
     * guest domain for a single guest login.
     */
    public UserApi userApi;
    private LocalInfo settings;

    /**
     * Both fields are static, so they coordinate refreshes across all instances. refreshing is
     * volatile because it is also read outside the lock.
     */
    private static final Object refreshLock = new Object();
    private static volatile boolean refreshing = false;

    public UserLoginDataSource(BaseRepository repository) {
        super(repository);
        userApi = RetrofitFactory.getSecondaryDomainRetrofit().create(UserApi.class);
        settings = LocalInfo.getInstance();
    }

    /**
     * 用户登录
     */
    final public LoginRespV3 login(String areaCode, String account, String password, String appId) throws VideoGoNetSDKException {
        // A plain account login: no verification code, no client token, and the non-guest path.
        return loginInternal(areaCode, account, password, appId, null, null, false);
    }

    public final LoginRespV3 loginInternal(String prefix, String account, String password, String appId,
                                           String code, String clientToken, boolean isGuest) throws VideoGoNetSDKException {
        // Any VideoGoNetSDKException from doLogin triggers onLoginFailed once before being
        // rethrown; runtime exceptions skip the callback.
        try {
            return doLogin(prefix, account, password, appId, code, clientToken, isGuest);
        } catch (VideoGoNetSDKException e) {
            AccountManager.INSTANCE.getHandle().onLoginFailed();
            throw e;
        }
    }

    private LoginRespV3 doLogin(String prefix, String account, String password, String appId,
                                String code, String clientToken, boolean isGuest) throws VideoGoNetSDKException {
        LoginRespV3 result = null;
        // All spaces are removed; a null account becomes an empty name.
        String username = account != null ? account.replace(" ", "") : "";
        //判断用户名是否包含分区号
        int loginType = 2;
        String loginName;
        // Example: prefix "44" and account "44 12345" become "4412345", which starts with the
        // prefix, so it is stripped to "12345" and loginName is "4412345" with type 1. Account
        // "12345" gets the prefix prepended, giving the same loginName. With no prefix, the type
        // is 2 and the name is used as is.
        if (!TextUtils.isEmpty(prefix)) {
            if (username.startsWith(prefix)) {
                username = username.replaceFirst(prefix, "");
            }
            loginName = prefix + username;
            loginType = 1;
        } else {
            loginType = 2;
            loginName = username;
        }

        String md5Password = MD5Util.md5(password);
        String unsha1 = AppSettings.GUEST_DOMAIN.get();
        UserApi unUserApi = userApi;
        if (isGuest) {
            if (!TextUtils.isEmpty(unsha1)) {
                if (!unsha1.contains("https")) {
                    unsha1 = "https://" + unsha1;
                }
                unUserApi = RetrofitFactory.getCustomStreamRetrofit(unsha1).create(UserApi.class);
            }
        }
        // The account is saved before the request as well as after success, so the entered
        // credentials are kept even when the request throws.
        if (!isGuest) {
            AreaRequestParams.INSTANCE.saveLoginAccount(loginType, prefix, username, password);
        }
        try {
            result = unUserApi.login(loginName, md5Password, appId, settings.getClientType(), code, settings.getVersionName(), "", "", clientToken).execute();
        } catch (VideoGoNetSDKException e) {
            try {
                // Only error 101100 carrying a LoginRespV3 with a loginArea leads to a retry. That
                // area's domain is saved, and the same credentials are sent once more. Any other
                // error is rethrown as it came.
                if (e.getErrorCode() != 101100
                        || e.getObject() == null
                        || !(e.getObject() instanceof LoginRespV3)
                        || ((LoginRespV3) e.getObject()).loginArea == null) {
                    throw e;
                }
                LoginRespV3 loginRespV3 = (LoginRespV3) e.getObject();
                AreaStore.saveAreaDomain(loginRespV3.loginArea);

                result = unUserApi.login(loginName, md5Password, appId, settings.getClientType(), code, settings.getVersionName(), "", "", clientToken).execute();
            } catch (VideoGoNetSDKException e2) {
                // This catch also receives the error rethrown just above, so a first-attempt
                // 101102 with a LoginRespV3 also stores its tempToken before propagating.
                if (e2.getErrorCode() == 101102
                        && e2.getObject() != null
                        && e2.getObject() instanceof LoginRespV3) {
                    LoginRespV3 loginRespV3 = (LoginRespV3) e2.getObject();
                    AreaRequestParams.setTempToken(loginRespV3.tempToken);
                }
                throw e2;
            }
        }

        // The user and session are stored before the needTrans and transferring checks, which is
        // why those checks clear AreaRequestParams again before throwing.
        AreaRequestParams.INSTANCE.setLoginUser(result.loginUser);
        AreaRequestParams.INSTANCE.setLoginSession(result.loginSession);
        if (!isGuest) {
            AreaRequestParams.INSTANCE.saveLoginAccount(loginType, prefix, username, password);
        }
        AreaStore.saveAreaDomain(result.loginArea);

        // Fire-and-forget refreshes with null listeners; they run on their executors and only
        // their stored side effects matter.
        AreaLoginRepository.checkGuestEnable().asyncRemote(null);
        GuestRepository.getGuestEnable(Boolean.FALSE).asyncRemote(null);

        // The unbind-device flag is fetched on the io scheduler and stored on the main thread;
        // errors are ignored and the old setting stays.
        Observable<Boolean> observable = BizFactory.create(IAreaSupportAbilityBiz.class).isSupportUnbindDevice().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object o) {
                Boolean result = (Boolean) o;
                AppSettings.SUPPORT_UNBIND_DEVICE.set(result);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });

        // Throws 89979 with the full response attached, after clearing the stored session.
        // loginInternal then calls onLoginFailed. The background requests above have already been
        // started.
        if (result.loginUser.needTrans) {
            AreaRequestParams.INSTANCE.clear();
            throw new VideoGoNetSDKException("Login error. needTrans = true", 89979, "", 1, result);
        }

        if (result.loginUser.transferringToStandaloneRegion) {
            AreaRequestParams.INSTANCE.clear();
            throw new VideoGoNetSDKException("Login error. transferring = true", 89978, "", 1, result);
        }

        // Caches and stream tokens are cleared only once both transfer checks have passed.
        Utils.clearData();
        HcStreamClient.getInstance().clientManager.clearTokens();
        settings.guest = isGuest;
        if (isGuest) {
            // Type 3 marks a guest login; autoLogin later requires LAST_LOGIN_TYPE 3 before
            // reusing the guest account.
            AppSettings.CURRENT_LOGIN_TYPE.set(3);
            AppSettings.LAST_LOGIN_TYPE.set(3);
            settings.saveGuestAccount(loginName, password);
        } else {
            AppSettings.CURRENT_LOGIN_TYPE.set(1);
            AppSettings.LAST_LOGIN_TYPE.set(1);
            settings.setLoginTicket("");
            LocalInfo.setCookie("");

            // When there is no stored user info, push, big images and auto-download are switched
            // off. Otherwise each is reloaded from preferences, defaulting to true.
            if (AreaRequestParams.getLoginUserInfo() == null) {
                // 关闭消息推送
                settings.setMessagePush(false, false);
                settings.bigImageEnabled = false;
                settings.setDeviceUpgradeAutoDownload(false, false);
            } else {
                settings.messagePushEnabled = settings.preferences.getBoolean("is_message_push", true);
                settings.deviceUpgradeAutoDownload = settings.preferences.getBoolean("is_device_upgrade_auto_download", true);
                settings.bigImageEnabled = settings.preferences.getBoolean("is_big_image", true);
            }
        }

        // Push starts only if the flag is still on after the settings step above.
        if (settings.messagePushEnabled) {
            AndroidpnUtils.startPushService(settings.context);
        }

        OblatixLog.login(result.loginUser.userId, result.loginSession.sessionId);
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new UpdateMyTabEvent());
        AccountHandle callback = AccountManager.INSTANCE.getHandle();
        AppSettings.LAST_LOGIN_TYPE.get().intValue();
        callback.onLoginSuccess();
        return result;
    }

    public final LoginRespV3 loginAsGuest() throws VideoGoNetSDKException {
        // If either stored guest credential is empty, a guest account is fetched synchronously and
        // both values are read again; they are passed on as read.
        String username = LocalInfo.getGuestUserName();
        String pwd = LocalInfo.getGuestPassword();

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
            GuestRepository.getGuestAccount().remote();
            username = LocalInfo.getGuestUserName();
            pwd = LocalInfo.getGuestPassword();
        }

        // No prefix is given, so doLogin uses login type 2 and sends the guest name unchanged.
        return loginInternal(null, username, pwd, null, null, null, true);
    }

    private static void notifyRefreshFinished() {
        // Clears the flag and wakes every waiting thread under the lock. Each exit of
        // refreshSession that claimed the refresh must reach this, or waiters stay blocked.
        synchronized (refreshLock) {
            refreshing = false;
            Logger.debug(TAG, "获取 refresh 结束， notifyAll()   " + refreshing);
            refreshLock.notifyAll();
        }
    }

    /**
     * 刷新session
     */
    public final RefreshRespV3 refreshSession(int... errorIgnored) throws VideoGoNetSDKException {
        Logger.debug(TAG, "调用refreshSession， refreshSessionId  " + !TextUtils.isEmpty(AreaRequestParams.INSTANCE.getRefreshSessionId()));
        // 如果此时，其他线程正在刷新session，则等待
        synchronized (refreshLock) {
            // A thread that finds a refresh in progress waits to be notified; otherwise it claims
            // the refresh by setting the flag.
            if (refreshing) {
                try {
                    Logger.debug(TAG, "正在 refresh 等待" + refreshing);
                    refreshLock.wait();
                    Logger.debug(TAG, "refresh 等待结束，继续执行 " + refreshing);
                } catch (InterruptedException e) {
                    // An interrupt while waiting becomes error 99991, thrown to the caller before
                    // the try below, so none of its cleanup runs.
                    throw new VideoGoNetSDKException("session refreshing", 99991);
                }
            } else {
                refreshing = true;
                Logger.debug(TAG, "获取 refresh " + refreshing);
            }
        }
        // These reads come after any wait, so a woken thread sees the refresh id the owner stored.
        String clientType = settings.getClientType();
        String versionName = settings.getVersionName();
        String refreshSessionId = AreaRequestParams.INSTANCE.getRefreshSessionId();

        RefreshRespV3 refreshRespV3 = null;
        try {
            // With no refresh id, the user is logged out locally without a server call, and
            // waiters are released. The 1100003 thrown here is caught by the handler below like a
            // server error, so ignored-code matching and settings reset also apply to it.
            if (TextUtils.isEmpty(refreshSessionId)) {
                logout(settings.context, true, false);
                if (LocalInfo.needNotifySessionExpire()) {
                    EventBus.getDefault().post(new RefreshSessionExpireEvent());
                }
                notifyRefreshFinished();
                throw new VideoGoNetSDKException("refresh session error", 1100003);
            }

            // 如果通知其他线程，refresh 已经完毕
            // 直接返回已经刷新好的sessionId
            if (!refreshing) {
                Logger.debug(TAG, "refresh 已经结束，则返回 refreshSessionId  " + !TextUtils.isEmpty(AreaRequestParams.INSTANCE.getRefreshSessionId()));
                RefreshRespV3 respV3 = new RefreshRespV3();
                respV3.sessionInfo = new RefreshRespV3.SessionInfo();
                respV3.sessionInfo.refreshSessionId = AreaRequestParams.INSTANCE.getRefreshSessionId();
                respV3.sessionInfo.sessionId = AreaRequestParams.getSessionId();

                return respV3;
            }
            refreshRespV3 = userApi.refreshSession(refreshSessionId, clientType, versionName).execute();

        } catch (VideoGoNetSDKException e) {
            try {
                BaseRespV3 baseResp = null;
                if (e.getObject() != null && e.getObject() instanceof BaseRespV3) {
                    baseResp = (BaseRespV3) e.getObject();
                    Logger.debug(TAG, String.format("httpCode:%d  meta.code:%d", baseResp.httpCode, baseResp.meta.code));
                }

                // An HTTP 504 gets one retry with the same arguments; any other failure goes to
                // the handler below.
                if (baseResp != null && baseResp.httpCode == 504) {
                    Logger.debug(TAG, "refresh session 504错误重试一次");
                    refreshRespV3 = userApi.refreshSession(refreshSessionId, clientType, versionName).execute();
                } else {
                    throw e;
                }
            } catch (VideoGoNetSDKException e1) {
                // If the error code is listed in errorIgnored, null is returned and the stored
                // session is kept. For example, autoLogin passes 99999, 99991 and 99995, so a
                // 99995 failure returns null. With no list given, LAST_LOGIN_TYPE is reset to 0.
                if (errorIgnored != null && errorIgnored.length > 0) {
                    for (int err : errorIgnored) {
                        if (err == e1.getErrorCode()) {
                            notifyRefreshFinished();
                            return null;
                        }
                    }
                } else {
                    AppSettings.LAST_LOGIN_TYPE.set(0);
                }

                // The logout and expiry event happen only while a refresh id is still stored; the
                // login type and AreaRequestParams are cleared in either case.
                if (!TextUtils.isEmpty(AreaRequestParams.INSTANCE.getRefreshSessionId())) {
                    EventBus.getDefault().post(new RefreshSessionExpireEvent());
                    logout(settings.context, true, false);
                }
                AppSettings.CURRENT_LOGIN_TYPE.set(0);
                AreaRequestParams.INSTANCE.clear();
                notifyRefreshFinished();
                throw e1;
            } catch (Exception e1) {
                notifyRefreshFinished();
                throw e1;
            }
        } catch (RuntimeException e) {
            notifyRefreshFinished();
            throw e;
        }

        // A response without a session id releases the waiters and returns null without changing
        // the stored ids.
        if (refreshRespV3 == null || refreshRespV3.sessionInfo == null || TextUtils.isEmpty(refreshRespV3.sessionInfo.sessionId)) {
            notifyRefreshFinished();
            return null;
        } else {
            AreaRequestParams.INSTANCE.updateSession(refreshRespV3.sessionInfo.sessionId, refreshRespV3.sessionInfo.refreshSessionId);
        }
        // Waiters are released before the follow-up requests, so they do not wait on that
        // background work.
        notifyRefreshFinished();

        CameraRepository.getCameraList().asyncRemote(null);
        AreaLoginRepository.checkGuestEnable().asyncRemote(null);
        GuestRepository.getGuestEnable(Boolean.FALSE).asyncRemote(null);
        Observable<Boolean> observable = BizFactory.create(IAreaSupportAbilityBiz.class).isSupportUnbindDevice().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object o) {
                Boolean result = (Boolean) o;
                AppSettings.SUPPORT_UNBIND_DEVICE.set(result);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });

        OblatixLog.login(AreaRequestParams.INSTANCE.getUserInfo().getUserId(), refreshRespV3.sessionInfo.sessionId);
        return refreshRespV3;
    }

    public final LoginRespV3 autoLogin() throws VideoGoNetSDKException {
        if (!TextUtils.isEmpty(AreaRequestParams.INSTANCE.getRefreshSessionId())) {
            // The user info is read before the refresh and used to build the returned response.
            UserInfo userInfo = AreaRequestParams.getLoginUserInfo();
            try {
                // The codes listed make refreshSession return null instead of throwing; this path
                // then continues to the success steps with the stored session.
                refreshSession(99999, 99991, 99995);
            } catch (VideoGoNetSDKException e) {
                AccountManager.INSTANCE.getHandle().onLoginFailed();
                throw e;
            }

            // The current login type is restored from the last recorded one.
            AppSettings.CURRENT_LOGIN_TYPE.set(AppSettings.LAST_LOGIN_TYPE.get());
            EventBus.getDefault().post(new LoginEvent());
            Logger.debug(TAG, "refresh session 自动登录");
            if (settings.messagePushEnabled) {
                AndroidpnUtils.startPushService(settings.context);
            }

            LoginRespV3 respV3 = LoginRespV3.newLoginRespV3(userInfo);
            AccountHandle callback = AccountManager.INSTANCE.getHandle();
            AppSettings.LAST_LOGIN_TYPE.get().intValue();
            callback.onLoginSuccess();

            return respV3;
        }

        String username = LocalInfo.getUserName();
        String pwd = LocalInfo.getPassword();
        Logger.debug(TAG, String.format("username : %s", username));
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
            // The area comes from the stored user's logintc, falling back to defaultAreaCode when
            // that is empty.
            String areaId = AreaRequestParams.INSTANCE.getUserInfo().getLogintc();
            return login(TextUtils.isEmpty(areaId) ? settings.defaultAreaCode : areaId, username, pwd, null);
        }

        boolean isGuestEnable = GuestRepository.getGuestEnable(Boolean.TRUE).remote();
        username = LocalInfo.getGuestUserName();
        pwd = LocalInfo.getGuestPassword();
        Logger.debug(TAG, String.format("guestUserName : %s", username));
        // Guest auto-login needs three things together: guest access enabled on the server, a last
        // login of type 3, and both saved guest credentials.
        if (isGuestEnable && AppSettings.LAST_LOGIN_TYPE.get() == 3
                && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
            return loginAsGuest();
        }

        isGuestEnable = AreaLoginRepository.checkGuestEnable().remote();
        Logger.debug(TAG, String.format("WEAK_TICKET: %s", !TextUtils.isEmpty(ClientVersionConfig.WEAK_TICKET.get())));
        if (isGuestEnable && !TextUtils.isEmpty(ClientVersionConfig.WEAK_TICKET.get())) {
            // The returned response is built from the user info stored by the area login, not from
            // that login's own result.
            AreaLoginRepository.loginByArea(null).remote();
            return LoginRespV3.newLoginRespV3(AreaRequestParams.getLoginUserInfo());
        }

        Logger.debug(TAG, "不执行自动登录");
        // When no path applies, both login types are reset to 0 and null tells the caller that no
        // login happened.
        AppSettings.CURRENT_LOGIN_TYPE.set(0);
        AppSettings.LAST_LOGIN_TYPE.set(0);
        return null;

    }

    /** 退出登录
     *  @param context         上下文
     *  @param cleanLoginInfo  清除登录信息
     *  @param call2Server     通知服务器
     */
    public final void logout(Context context, boolean cleanLoginInfo, boolean call2Server) throws VideoGoNetSDKException {
        Logger.debug(TAG, "logout");
        // isLogouting stays true while the cleanup below runs.
        settings.isLogouting = true;

        DeviceManager2.getInstance().clearDeviceList(true);
        LoginController.getInstance().clearTaskWhenLogin();

        Utils.clearLocalCache(context);
        LoginController.getInstance();
        LoginController.unregisterPushAccount();

        // A full clean also shuts down ThreadManager and resets the camera list and server info.
        if (cleanLoginInfo) {
            LoginController.getInstance().clearTaskWhenLogin();
            settings.loginTime = 0L;

            LocalInfo.setCookie("");
            Logger.debug(TAG, "ThreadManager.stopAll");
            ThreadManager.shutdown();

            CameraListController cameraListController = CameraListController.getInstance();
            Logger.debug(TAG, "Utils.clearData");
            Utils.clearData();
            Logger.debug(TAG, "stopGetCameraList");
            cameraListController.resetCameraList();
            AppNetManager.getInstance().resetServerInfo();
        }

        LoginController.getInstance().clearDevSaveInfo(context);
        long startTime = System.currentTimeMillis();

        // The cached ticket, area id and current login type are cleared whether or not login info
        // is cleaned.
        ClientVersionConfig.CACHED_TICKET.set((String) null);
        ClientVersionConfig.UNSHA1_AREA_ID.set((String) null);
        AppSettings.CURRENT_LOGIN_TYPE.set(0);

        if (cleanLoginInfo) {
            // 通知服务器
            if (call2Server) {
                // The server is told only when a session id exists. A failure there is printed and
                // ignored, so the local cleanup still finishes.
                if (!TextUtils.isEmpty(AreaRequestParams.getSessionId())) {
                    try {
                        userApi.logout().execute();
                    } catch (VideoGoNetSDKException e) {
                        e.printStackTrace();
                    }
                }
            }

            AppSettings.LAST_LOGIN_TYPE.set(0);
            AreaRequestParams.INSTANCE.clear();

            OblatixLog.logout();
            EventBus.getDefault().post(new LogoutEvent());
            AccountManager.INSTANCE.getHandle().onLogout();
        } else {
            // Without a full clean, the stored session and LAST_LOGIN_TYPE are kept and only
            // onLogoutWithoutClean is called.
            AccountManager.INSTANCE.getHandle().onLogoutWithoutClean();
        }
        settings.isLogouting = false;
        long endTime = System.currentTimeMillis();
        new StringBuilder("Webservice账号注销成功, Webservice账号注销耗时：").append(endTime - startTime);
        Utils.onLogoutFinished();
    }

}
