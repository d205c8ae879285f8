/*
 * Bootstraps the app process. onCreate wires the shared AppNetManager with context, native SDK
 * clients and config, and fills BaseInfo2 with client identity. It then sets up storage, native
 * device SDKs, image loading, analytics, crash reporting, the event bus, logging, broadcast
 * receivers and lifecycle callbacks in a fixed order, logging elapsed time at numbered
 * checkpoints. Two data migrations run near the end. onTerminate releases native clients and
 * caches only when LocalInfo asks for release on exit.
 */
package com.hikvision.hikconnect.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Choreographer;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.crashlytics.android.Crashlytics;
import com.oblatix.ezdatasource.EZDataSource;
import com.oblatix.ezdatasource.db.DbManager;
import com.oblatix.ezvizlog.OblatixLog;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hik.CASClient.CASClient;
import com.hik.stunclient.StunClient;
import com.hikvision.hikconnect.HikConnectEventBusIndex;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.androidpn.AndroidpnReceiver;
import com.hikvision.hikconnect.player.PingWorker;
import com.hikvision.hikconnect.reactnative.HcReactNativeManager;
import com.hikvision.netsdk.HCNetSDK;
import com.elvoro.iVMS.base.constant.DeviceConstant;
import com.elvoro.iVMS.entity.LocalDevice;
import com.moblie.deviceupdate.DeviceUpdate;
import com.tencent.bugly.crashreport.CrashReport;
import com.videogo.constant.Config;
import com.videogo.constant.Constant;
import com.videogo.filesmgt.Image;
import com.videogo.main.MyActivityLifecycleCallbacks;
import com.videogo.main.ReactExtendsLifecycleCallbacks;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.ImageLoaderConfiguration;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.MediaPlayer.PlayM4.Player;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

import unnamed.CrashHandler;
import unnamed.FrameWatcher;
import unnamed.AppBootstrap;
import unnamed.DeviceManager;
import unnamed.CameraGroup;
import unnamed.ChannelItem;
import unnamed.FavoriteManager;
import unnamed.LocalDeviceManager2;
import unnamed.ServerAddressConfig;
import unnamed.AppSettings;
import unnamed.AreaRequestParams;
import unnamed.AppNetManager;
import unnamed.DeviceExceptionCallback;
import unnamed.FileIdNameGenerator;
import unnamed.AreaStore;
import unnamed.AppImageDownloader;
import unnamed.BaseInfo2;
import unnamed.RestfulApi;
import unnamed.AreaListRepository;
import unnamed.SoundManager;
import unnamed.DeviceInfoStore;
import unnamed.ClientVersionConfig;
import unnamed.LocalInfo;
import unnamed.Logger;
import unnamed.KitStarter;
import unnamed.DexInstaller;

public class CustomApplication extends com.elvoro.iVMS.app.CustomApplication{

	/**
	 * Set by the constructor, so it exists before attachBaseContext and onCreate run; getInstance
	 * relies on it.
	 */
	private static CustomApplication instance;
	private static String logTag = CustomApplication.class.getSimpleName();
	/**
	 * Kept so that onTerminate can reach the same native clients that onCreate set up.
	 */
	private AppNetManager appManager = null;
	public CustomApplication() {
		instance = this;
	}
	
	/***
	 * 单例对象获取
	 */
	public static CustomApplication getInstance(){
		// Throws instead of returning null, so a caller fails at the lookup rather than later.
		if(instance == null){
			throw new NullPointerException("app not create or be terminated!");
		}
		return instance;
	}
	


	@Override
	public void onCreate() {
		String tag = "application init time ";
		// Start point for the numbered timing logs that follow; each prints the milliseconds since
		// onCreate began.
		long start = SystemClock.elapsedRealtime();
		super.onCreate();
		AppBootstrap.init(this);
		Logger.debug(logTag,tag+"1 "+(SystemClock.elapsedRealtime() - start));
		// On N and later, both StrictMode policies are replaced with ones that detect nothing, so
		// disk and network work on the main thread during startup is not flagged.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Logger.debug(logTag,"close StrictMode");
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		}
		Logger.debug(logTag,tag+"2 "+(SystemClock.elapsedRealtime() - start));
		// LocalInfo must be initialized before manager.appConfig reads it and before its cachePath
		// is used for the image caches.
		LocalInfo.init(this);
		appManager = AppNetManager.getInstance();
		AppNetManager manager = appManager;
		manager.application = this;
		EZDataSource.loggable = false;
		Realm.init(this);
		DbManager.init(this);
		manager.context = getApplicationContext();
		ARouter.init(manager.application);
		manager.stunClient = StunClient.getInstance();
		manager.hikSdk = HCNetSDK.getInstance();
		manager.player = Player.getInstance();
		Logger.info("AppManager", "PlaySDK version:" + manager.player.getSdkVersion());
		manager.casClient = CASClient.getInstance();
		BaseInfo2 baseInfo = BaseInfo2.getInstance();
		baseInfo.osVersion = Build.VERSION.RELEASE;
		baseInfo.clientVersion = Utils.getVersionName(this);
		baseInfo.clientType = "372";
		baseInfo.netType = ConnectionDetector.getNetworkName(this);
		baseInfo.channel = Utils.getMetaData(this, "UMENG_CHANNEL");
		baseInfo.clientCode = "3000072";
		// areaId falls back to 0 both when no area is stored and when reading it throws; a nonzero
		// stored id such as 5 is copied as is.
		try {
			if (AreaStore.getAreaId() == 0) {
				baseInfo.areaId = 0;
				Logger.info("areaId", "\u6ca1\u6709\u5f02\u5e38\u53d6\u96f6");
			} else {
				baseInfo.areaId = AreaStore.getAreaId();
				Logger.info("areaId", "\u6ca1\u6709\u5f02\u5e38\u4ecegloable\u53d6\u503c");
			}
		} catch (Exception ex) {
			baseInfo.areaId = 0;
			Logger.info("areaId", "\u5f02\u5e38\u4e86");
		}
		manager.appConfig = LocalInfo.getInstance();
		ClientVersionConfig.init(this);
		// Subscribing with no observer starts the area load; the loaded list is not used here.
		rx.Observable<List<AreaItem>> areaObservable = AreaListRepository.loadAreas(this);
		if (areaObservable != null) {
			areaObservable.subscribe();
		}
		// Native init calls catch UnsatisfiedLinkError, so a missing native library logs a stack
		// trace instead of stopping startup, and the rest of the setup still runs.
		if (manager.stunClient != null) {
			try {
				manager.stunClient.init();
			} catch (UnsatisfiedLinkError err) {
				err.printStackTrace();
			}
		}
		if (manager.hikSdk != null) {
			try {
				manager.hikSdk.NET_DVR_Init();
				// Device logins time out after 5000 ms, and device exceptions go to a
				// DeviceExceptionCallback that holds the manager.
				manager.hikSdk.NET_DVR_SetConnectTime(5000);
				manager.hikSdk.NET_DVR_SetExceptionCallBack(new DeviceExceptionCallback(manager));
			} catch (UnsatisfiedLinkError err) {
				err.printStackTrace();
			}
		}
		DeviceUpdate.getInstance().init();
		RestfulApi.init();
		ServerAddressConfig.init(this);
		KitStarter.start(manager.application, new Crashlytics());
		try {
			// A failure of this insert is only logged by its message and does not stop startup.
			getContentResolver().insert(Image.Columns.CONTENT_URI, null);
		} catch (Exception ex) {
			if (ex.getMessage() != null) {
				Logger.info("AppManager", ex.getMessage());
			}
		}
		CookieSyncManager.createInstance(this);
		// Both image disk caches live under cachePath and share one file name generator; the
		// loader thread pool is twice the CPU count.
		File imageCacheDir = new File(manager.appConfig.cachePath, "ImageCache");
		File decryptDir = new File(manager.appConfig.cachePath, "Decrypt");
		FileIdNameGenerator fileNameGenerator = new FileIdNameGenerator(manager);
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(Constant.CPU_COUNT * 2).denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiscCache(imageCacheDir, null, fileNameGenerator))
				.decryptDiskCache(new UnlimitedDiscCache(decryptDir, null, fileNameGenerator))
				.imageDownloader(new AppImageDownloader(this)).build();
		ImageLoader.getInstance().init(configuration);
		// Both disk caches are emptied on every start, so images cached in an earlier run are not
		// reused.
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearDecryptDiskCache();
		SoundManager.init(this);
		manager.setNetworkConfig(String.valueOf(ConnectionDetector.getConnectionType(manager.context)),
				ConnectionDetector.getNetworkName(manager.context));
		// Schedules a single PingWorker run one minute after startup.
		OneTimeWorkRequest.Builder pingWork = new OneTimeWorkRequest.Builder(PingWorker.class).setInitialDelay(1L, TimeUnit.MINUTES);
		WorkManager.getInstance(this).enqueue(pingWork.build());
		Logger.info("AppManager", "initialize done");
		Logger.debug(logTag,tag+"3 "+(SystemClock.elapsedRealtime() - start));
		try {
			Utils.prepareServices(this);
			// A result of 0 is ConnectionResult.SUCCESS. Only then is analytics enabled,
			// Crashlytics started and the saved account set as the user name; FIREBASE_ENABLED
			// records the outcome, and any exception counts as unavailable.
			if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0) {
				FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
				KitStarter.start(this, new Crashlytics());
				UserInfo user = AreaRequestParams.getSavedUser();
				if (user != null) {
					Crashlytics.setUserName(user.getFullLoginAccount());
				}
				AppSettings.FIREBASE_ENABLED.set(Boolean.TRUE);
				Logger.error(logTag, "FirebaseAnalytics setAnalyticsCollectionEnabled :true ");
			} else {
				AppSettings.FIREBASE_ENABLED.set(Boolean.FALSE);
			}
		} catch (Exception ex) {
			AppSettings.FIREBASE_ENABLED.set(Boolean.FALSE);
		}
		Logger.debug(logTag,tag+"4 "+(SystemClock.elapsedRealtime() - start));
		EventBusBuilder busBuilder = EventBus.builder();
		HikConnectEventBusIndex index = new HikConnectEventBusIndex();
		// Adds the generated subscriber index to the default EventBus builder before install.
		busBuilder.addIndex(index);
		// installDefaultEventBus must run before any EventBus.getDefault() call; otherwise the
		// default bus already exists without the index and installing throws.
		busBuilder.installDefaultEventBus();
		DeviceInfoStore.init(this);
		DeviceManager.getInstance().init(this);
		// Puts the crash handler in front of the previous default handler, which it keeps in
		// defaultHandler.
		CrashHandler crashHandler = CrashHandler.getInstance();
		CrashHandler.context = this;
		crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		Context context = getInstance();
		String packageName = context.getPackageName();
		String processName = Utils.getProcessName(android.os.Process.myPid());
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		// Crash reports upload only from the main process; a process name equal to the package
		// name, or one that cannot be read, counts as main.
		strategy.setUploadProcess(processName == null || processName.equals(packageName));
		String versionName;
		try {
			versionName = context.getPackageManager().getPackageInfo(manager.application.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
			versionName = "";
		}
		// Custom builds tag the reported version, so a versionName X becomes X_custom_ followed by
		// the app name; a package lookup failure leaves X empty.
		if (Config.CUSTOM_BUILD) {
			strategy.setAppVersion(versionName + "_custom_" + context.getString(R.string.app_name));
		}
		CrashReport.setIsDevelopmentDevice(context, false);
		CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
		UserInfo savedUser = AreaRequestParams.getSavedUser();
		// The saved account becomes the crash report user id only when it is non-empty.
		if (savedUser != null && !TextUtils.isEmpty(savedUser.getFullLoginAccount())) {
			CrashReport.setUserId(savedUser.getFullLoginAccount());
		}
		Logger.debug(logTag,tag+"5 "+(SystemClock.elapsedRealtime() - start));
		OblatixLog.enable(true);
		OblatixLog.log(false, false);
		OblatixLog.onCreate(this, LocalInfo.getInstance().getClientId(),
				OblatixLog.optionsBuilder().blacklist("app_page_flow").clientType(372, true).build());
		OblatixLog.setLogServer("https://log.service.example");
		OblatixLog.setLogServer("https://log.service.example");
		// Both migrations run after DeviceInfoStore and the device manager are initialized,
		// because they read local devices and write favorites or stored credentials.
		upgradeFavorites();
		migrateDdnsDevices();
		Logger.debug(logTag,"registerReceiver() ");
		AndroidpnReceiver pushReceiver = new AndroidpnReceiver();
		IntentFilter pushFilter = new IntentFilter();
		// Push events arrive through these actions; the receiver is registered at runtime for the
		// life of the process.
		pushFilter.addAction("android.intent.action.BOOT_COMPLETED");
		pushFilter.addAction("com.darwin.telviewmobilecctv.NOTIFICATION_RECEIVED_ACTION");
		registerReceiver(pushReceiver, pushFilter);
		NetworkStateReceiver networkReceiver = new NetworkStateReceiver();
		IntentFilter networkFilter = new IntentFilter();
		networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, networkFilter);
		// Starts frame watching 30 seconds after startup, passing the current nanoTime as its
		// reference.
		Choreographer.getInstance().postFrameCallbackDelayed(new FrameWatcher(System.nanoTime()), 30000L);
		Logger.debug(logTag,tag+"6 "+(SystemClock.elapsedRealtime() - start));
		registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());
		registerActivityLifecycleCallbacks(new ReactExtendsLifecycleCallbacks());
		HcReactNativeManager.INSTANCE.init(this);
		// Cleared last, after all startup work has run.
		LocalInfo.getInstance().setStartupFlag(false);
		Logger.debug(logTag,tag+"all "+(SystemClock.elapsedRealtime() - start));
	}

	@Override
	public void onTerminate() {
        Logger.info(logTag,"CustomApplication::onTerminate()");
		// Without release on exit, nothing is released here and only the superclass handles
		// termination.
		if (LocalInfo.getInstance().isReleaseOnExit()) {
			AppNetManager manager = appManager;
			ThreadManager.shutdown();
			ImageLoader.getInstance().destroy();
			// createInstance must be called before CookieSyncManager.getInstance, which throws if
			// no instance was ever created.
			CookieSyncManager.createInstance(manager.application);
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();
			if (manager.stunClient != null) {
				manager.stunClient.finit();
			}
			if (manager.casClient != null) {
				manager.casClient.finiLib();
			}
			if (manager.hikSdk != null) {
				manager.hikSdk.NET_DVR_Cleanup();
			}
			DeviceUpdate.getInstance().unInit();
		}
		super.onTerminate();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
        Logger.info(logTag,"CustomApplication::onLowMemory()");
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void attachBaseContext(Context context) {
		super.attachBaseContext(context);
		DexInstaller.install(this);
        Logger.info(logTag,"CustomApplication::attachBaseContext()");
	}

	// Runs once: resets the state of favorite channels whose local device still has the channel
	private static void upgradeFavorites() {
		// The flag is cleared before the loop runs, so a failure partway through does not repeat
		// the upgrade on the next start.
		if (!ClientVersionConfig.FAVORITE_UPGRADE.get().booleanValue()) {
			return;
		}
		ClientVersionConfig.FAVORITE_UPGRADE.set(Boolean.FALSE);
		for (CameraGroup group : FavoriteManager.getInstance().getGroups()) {
			for (ChannelItem channel : group.getChannels()) {
				LocalDevice device = LocalDeviceManager2.getInstance().getDevice(channel.deviceId);
				if (device != null && device.findChannel(channel.channelType, channel.channelNo) != null) {
					// Status 0 is set only when both the device and the channel still exist
					// locally; other channels keep their status.
					channel.status = 0;
				}
			}
			// Each group is deleted and saved again so that its changed channel statuses are
			// stored.
			FavoriteManager.getInstance().deleteGroup(group.id);
			FavoriteManager.getInstance().saveGroup(group);
		}
	}

	/**
	 * Copies the user name and password of each DDNS-registered local device into DeviceInfoStore,
	 * keyed by serial number, then updates the device record. No flag guards it, so it runs on
	 * every start.
	 */
	private static void migrateDdnsDevices() {
		for (LocalDevice device : LocalDeviceManager2.getInstance().getDevices()) {
			if (device.regMode == DeviceConstant.REG_MODE_TYPE_ENUM.DDNS) {
				DeviceInfoStore.getInstance();
				DeviceInfoStore.saveUserName(device.serialNumber, device.userName);
				DeviceInfoStore.getInstance();
				DeviceInfoStore.savePassword(device.serialNumber, device.getPassword());
				LocalDeviceManager2.getInstance().updateDevice(device.getId());
			}
		}
	}

}
