/*
 * Runs the app's login and logout housekeeping around one lazily created instance. taskWhenLogin
 * queues server, SDK, gray-config and P2P jobs on a shared thread pool. clearTaskWhenLogin shuts
 * that pool down and takes a new one, and clearDevSaveInfo and unregisterPushAccount remove
 * per-user device data and the push registration. The dependencies are collected once in the
 * constructor from LocalInfo, AppNetManager and HcStreamClient.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.oblatix.ezdatasource.db.DbManager;
import com.oblatix.ezvizlog.OblatixLog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.videogo.androidpn.PushServerRegisterUtil;
import com.videogo.constant.Config;
import com.videogo.device.DeviceInfoEx;
import com.videogo.eventbus.SwitchRatingEvent;
import com.videogo.eventbus.UpdateMyTabEvent;
import com.videogo.pre.model.camera.CameraInfo;
import com.videogo.pre.model.config.GrayConfigType;
import com.videogo.pre.model.config.ServerInfo;
import com.videogo.pre.model.device.DeviceConnectionInfo;
import com.videogo.pre.model.device.DeviceInfo;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class LoginController {

    private static LoginController instance = null;

    private String hardwareCode;

    private String hardwareName;

    private Context context;

    private LocalInfo appConfig;

    private AppNetManager serverInfoManager;

    private HcStreamClient reverseServer;

    private ThreadManager.ThreadPool taskExecutor;

    /**
     * LocalInfo must already have its context set, since the context, hardware code and hardware
     * name are copied from it once here.
     */
    private LoginController() {
        this.hardwareCode = null;
        this.hardwareName = null;
        this.context = null;
        this.appConfig = null;
        this.serverInfoManager = null;
        this.appConfig = LocalInfo.getInstance();
        this.context = this.appConfig.context;
        this.hardwareCode = this.appConfig.getHardwareCode();
        Logger.debug("LoginCtrl", "mHardwareCode =" + this.hardwareCode);
        this.hardwareName = this.appConfig.getHardwareName();
        Logger.debug("LoginCtrl", "mHardwareName =" + this.hardwareName);
        this.serverInfoManager = AppNetManager.getInstance();
        this.reverseServer = HcStreamClient.getInstance();
        this.taskExecutor = ThreadManager.getThreadPool();
    }

    public static LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    public final void clearDevSaveInfo(Context context) {
        Logger.debug("LoginCtrl", "clearDevSaveInfo");
        // Guests have no per-user preference files, so only the shared model and database caches
        // below are cleared for them.
        if (!this.appConfig.guest) {
            AreaRequestParams areaRequestParams = AreaRequestParams.instance;
            UserInfo userInfo = AreaRequestParams.getUserInfo();
            if (!(userInfo == null || TextUtils.isEmpty(userInfo.getUsername()))) {
                // Both preference files are named after the username, for example "alice_devinfo"
                // and "alice_devinfosafemode", and are cleared with a blocking commit.
                context.getSharedPreferences(userInfo.getUsername() + "_devinfo", 0).edit().clear().commit();
                context.getSharedPreferences(userInfo.getUsername() + "_devinfosafemode", 0).edit().clear().commit();
                UserDataCache.deviceInfoCache.set(null);
                UserDataCache.deviceConnectionCache.set(null);
            }
        }
        DbManager.clearCache();
        DeviceConnectionInfo.clearCache();
        DeviceInfo.clearCache();
        CameraInfo.clearCache();
    }

    public static void unregisterPushAccount() {
        Logger.debug("LoginCtrl", "unregisterPushAccount");
        long currentTimeMillis = System.currentTimeMillis();
        // The Firebase token is sent only when both push settings are on; otherwise unregister
        // gets an empty string.
        PushServerRegisterUtil.unregister((AppSettings.pushEnabled.get().booleanValue() && AppSettings.pushAccountEnabled.get().booleanValue()) ? FirebaseInstanceId.getInstance().getToken() : "");
        StringBuilder sb = new StringBuilder("Push账户注销成功, Push账号注销耗时：");
        sb.append(System.currentTimeMillis() - currentTimeMillis);
        Utils.onPushUnregistered();
    }

    public final void initPyronixIfNeeded() {
        // Pyronix support is set up once if any listed device has the type "pyronix"; with no such
        // device it is skipped.
        List<DeviceInfoEx> deviceList = DeviceManager2.getInstance().getDeviceList();
        boolean z = false;
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoEx deviceInfoEx = deviceList.get(i);
            if ("pyronix".equals(deviceInfoEx.type)) {
                z = true;
                break;
            }
        }
        if (z) {
            PyronixHelper.getInstance().init(this.context);
        }
    }

    private void startReverseServer() {
        this.taskExecutor.submit(new Runnable() {
            public final void run() {
                Logger.debug("LoginCtrl", "startServerOfReverseDirect");
                // Stopping first means a server left from an earlier session is shut down before a
                // new one starts.
                LoginController.this.reverseServer.stopReverseDirectServer();
                LoginController.this.reverseServer.startReverseDirectServer();
            }
        });
    }

    private void initNativeSdk() {
        this.taskExecutor.submit(new Runnable() {
            public final void run() {
                try {
                    SdkInitializer.getInstance().init(LoginController.this.context);
                } catch (VideoGoNetSDKException e) {
                    Logger.error("LoginCtrl", e.getMessage(), e);
                }
            }
        });
    }

    private void stopReverseServer() {
        this.taskExecutor.submit(new Runnable() {
            public final void run() {
                LoginController.this.reverseServer.setTokens();
            }
        });
    }

    private void startRemoteTask() {
        this.taskExecutor.submit(new Runnable() {
            public final void run() {
                try {
                    ConfigRepository.p2pConfigRequest().remote();
                    LoginController.this.reverseServer.resetP2PConfig();
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void refreshLogServer() {
        this.taskExecutor.submit(new Runnable() {
            public final void run() {
                // Uses the same load path as AppNetManager.getServerInfo, so the NAT refresh and
                // preconnect are started from here as well.
                ServerInfo serverInfo = LoginController.this.serverInfoManager.fetchServerInfo(true, false);
                StringBuilder sb = new StringBuilder("dclog ");
                sb.append(serverInfo.getDclogUrl());
                Logger.info("LoginCtrl", sb.toString());
                OblatixLog.setLogServer(serverInfo.getDclogUrl());
            }
        });
    }

    /**
     * Each helper only submits a job, so the order of calls here sets the order of submission, not
     * of completion. The broadcast, DeviceRefresher call and loggedIn flag happen at once on the
     * calling thread.
     */
    public final void taskWhenLogin() {
        Logger.debug("LoginCtrl", "taskWhenLogin");
        UserDataCache.userInfoCache.set(null);
        refreshLogServer();
        startReverseServer();
        stopReverseServer();
        initNativeSdk();
        this.context.sendBroadcast(new Intent("com.vedeogo.action.MESSAGE_REFRESH_ACTION"));
        initGrayConfig();
        DeviceRefresher.refresh(this.context);
        startRemoteTask();
        LocalInfo.getInstance().loggedIn = true;
    }

    private void initGrayConfig() {
        this.taskExecutor.submit(new Runnable() {
            public final void run() {
                try {
                    // Gray configs are fetched remote-first; the values read after this line come
                    // from the refreshed store.
                    GrayConfigStore.create(GrayConfigType.DCLOG, GrayConfigType.DCLOG_INTERVAL, GrayConfigType.EVALUATION, GrayConfigType.TERMINAL_BIND).remoteLocal();
                    LoginController.this.judgeShowRatingDialog(GrayConfigType.EVALUATION.getBooleanConfig());
                    OblatixLog.enable(GrayConfigType.DCLOG.getBooleanConfig());
                    // The configured interval is in seconds and is turned into milliseconds, for
                    // example 60 becomes 60000.
                    OblatixLog.setOptions(OblatixLog.optionsBuilder().timerInterval(GrayConfigType.DCLOG_INTERVAL.getIntConfig() * 1000L).build());
                    AppSettings.terminalBind.set(Boolean.valueOf(GrayConfigType.TERMINAL_BIND.getBooleanConfig()));
                    EventBus.getDefault().post(new UpdateMyTabEvent());
                } catch (VideoGoNetSDKException e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Queued login jobs belong to the old pool and are handed to its shutdown; later submits go to
     * the fresh pool from getThreadPool.
     */
    public final void clearTaskWhenLogin() {
        Logger.debug("LoginCtrl", "clearTaskWhenLogin");
        if (this.taskExecutor != null) {
            ThreadManager.shutdownThreadPool();
            this.taskExecutor = null;
        }
        this.taskExecutor = ThreadManager.getThreadPool();
    }

    // Asks for the rating dialog once a newer build has been installed for more than a week.
    private void judgeShowRatingDialog(boolean evaluationEnabled) {
        // Both conditions start false, so a failed package lookup never posts the rating event.
        boolean updatedLongAgo = false;
        boolean newerVersion = false;
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            newerVersion = packageInfo.versionCode > ClientVersionConfig.clientVersionCode.get().intValue();
            // 604800000 ms is 7 days. A build updated 6 days ago does not qualify, one updated 8
            // days ago does.
            if (System.currentTimeMillis() - packageInfo.lastUpdateTime > 604800000L) {
                updatedLongAgo = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder("evaluation: judgeShowRatingDialog");
        sb.append(evaluationEnabled);
        sb.append("code:");
        sb.append(String.valueOf(ClientVersionConfig.clientVersionCode.get()));
        Logger.debug("TAG", sb.toString());
        // Debug builds never show the rating dialog, whatever the remote evaluation flag says.
        if (newerVersion && evaluationEnabled && updatedLongAgo && !Config.DEBUG) {
            EventBus.getDefault().post(new SwitchRatingEvent());
        }
    }
}
