/*
 * Holds one LocalInfo, built by init from the application context and the "localinfo" preferences
 * and reached through getInstance. Most static helpers read that instance, so init has to run
 * before them. Some settings live only in fields, while others are read from or written to the
 * preferences on each call. Server choice layers three sources: customServer first, then the
 * stored server address, then DEFAULT_SERVER. Identity values (client id, hardware and feature
 * codes) are derived from the phone and stay stable across starts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.videogo.pre.http.core.RetrofitFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's local state: the contexts, screen size, paths, the client's identity, the server
 * address and the account held on this phone. Kept in the "localinfo" preferences.
 */
public class LocalInfo {

    /** Default server, used until the server address setting or a login says otherwise. */
    public static final String DEFAULT_SERVER = "https://api.video.example";

    /** A server address set by the user or the tester; when set, every call goes there. */
    public static String customServer = "";

    /**
     * Null until init has run; getInstance returns it, and most static helpers dereference it.
     */
    private static LocalInfo instance;

    public Context context;
    public Context appContext;
    public SharedPreferences preferences;
    public String cachePath;
    public String storageDir;
    public String appVersion = "";
    public int screenWidth;
    public int screenHeight;

    /**
     * Never read from the preferences, so every start begins logged out until something sets it.
     */
    public boolean loggedIn;
    /** The account logged in is this phone's guest account. */
    public boolean guest;
    public boolean isLogouting;
    public boolean isBackground;
    public boolean isStopPreconnect;
    public boolean soundOpen = true;
    public boolean playbackEnabled = true;
    public boolean messagePushEnabled = true;
    public boolean deviceUpgradeAutoDownload = true;
    public boolean bigImageEnabled = true;
    public boolean bootStartEnabled = true;
    public boolean isRatingPrompted;
    /** When the account logged in; 0 when logged out. */
    public long loginTime;
    /** Area code put in front of a saved account that has none. */
    public String defaultAreaCode = "";
    /** The account's cloud service is hidden (from an area login). */
    public int cloudServiceShield;
    public String userId = "";
    /**
     * The CAS token that IndicatorLightApi.init copies for its calls.
     */
    public String token = "";
    public String currentSerial = "";
    /** Device passwords the user typed, as JSON text (see DevPwdUtil). */
    public String passwordStore = "";
    /** Whether this phone's maker needs the device pictures loaded on a pool of their own. */
    public Boolean specialBrand;
    public List<Object> channels = new ArrayList<>();

    /** Set once the launcher has run in this process; false again at each start of the app. */
    private boolean startupFlag;
    /** A red dot on the "Me" tab's pictures row: a transfer to the album has finished. */
    public boolean showImageManageDot;
    /** A red dot on the "Me" tab's settings row: a setting has news for the user. */
    public boolean showSettingNotice;
    private boolean refreshNeeded;
    private String selectedDeviceId;
    private String alarmDeviceSerial;

    public static void init(Context context) {
        LocalInfo info = new LocalInfo();
        // Falls back to the given context when it has no application context.
        info.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        info.context = info.appContext;
        info.preferences = info.appContext.getSharedPreferences("localinfo", Context.MODE_PRIVATE);
        info.cachePath = info.appContext.getCacheDir().getAbsolutePath();
        File files = info.appContext.getExternalFilesDir(null);
        // The external files dir when storage is available, otherwise the internal files dir;
        // resetSession repeats this choice once permissions allow.
        info.storageDir = (files != null ? files : info.appContext.getFilesDir()).getAbsolutePath();
        DisplayMetrics metrics = info.appContext.getResources().getDisplayMetrics();
        // Width is the short side and height the long one whatever the current orientation: a 1920
        // by 1080 landscape screen gives width 1080 and height 1920.
        info.screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        info.screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        try {
            PackageInfo pkg = info.appContext.getPackageManager().getPackageInfo(info.appContext.getPackageName(), 0);
            // A missing version name or a failed lookup leaves an empty string.
            info.appVersion = pkg.versionName == null ? "" : pkg.versionName;
        } catch (Exception ex) {
            info.appVersion = "";
        }
        // Only these four values and customServer are restored from the preferences; every other
        // field keeps its default.
        info.messagePushEnabled = info.preferences.getBoolean("is_message_push", true);
        info.deviceUpgradeAutoDownload = info.preferences.getBoolean("is_device_upgrade_auto_download", true);
        info.isRatingPrompted = info.preferences.getBoolean("rating_prompted", false);
        info.passwordStore = info.preferences.getString("password_store", "");
        String server = info.preferences.getString("custom_server", "");
        // customServer is static and kept non-null: a null here, as in setCustomServer, becomes an
        // empty string.
        customServer = server == null ? "" : server;
        // Assigned last, after every field is filled; each call builds a new object that replaces
        // the previous one.
        instance = info;
    }

    public static LocalInfo getInstance() {
        return instance;
    }

    public static boolean isLogin() {
        return instance != null && instance.loggedIn;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static boolean isOnline() {
        return instance != null && com.videogo.util.ConnectionDetector.isNetworkAvailable(instance.appContext);
    }

    public static boolean isPreconnectAllowed() {
        // The same test as needNotifySessionExpire: logged in and not in the middle of logging
        // out.
        return isLogin() && !instance.isLogouting;
    }

    /** Points every call at the given server (for example the stand-in on this machine). */
    public static void setCustomServer(String url) {
        customServer = url == null ? "" : url;
        // Stored before RetrofitFactory.clearRetrofitCache is called, so later calls read the new
        // value; an empty string falls back to the stored address or the default.
        instance.preferences.edit().putString("custom_server", customServer).apply();
        RetrofitFactory.clearRetrofitCache();
    }

    /** The server after a login (its domain), else the default one. */
    public String getServerAddress() {
        // Empty when nothing is stored.
        return preferences.getString("server_address", "");
    }

    public void setServerAddress(String address) {
        preferences.edit().putString("server_address", address).apply();
    }

    public static String getServerUrl() {
        return getServerUrl(false, true);
    }

    public static String getServerUrl(boolean useDefault, boolean https) {
        // A custom server wins over everything, including useDefault and the https flag.
        if (!TextUtils.isEmpty(customServer)) {
            return customServer;
        }
        String address = instance == null ? "" : instance.getServerAddress();
        // useDefault, an empty address or the text "null" all give DEFAULT_SERVER.
        if (useDefault || TextUtils.isEmpty(address) || "null".equals(address)) {
            return DEFAULT_SERVER;
        }
        if (address.startsWith("http")) {
            return address;
        }
        return (https ? "https://" : "http://") + address;
    }

    public static String getPortalUrl(boolean useDefault, boolean https) {
        // The same answer as getServerUrl for the same flags.
        return getServerUrl(useDefault, https);
    }

    public String getHost() {
        // The host part of getServerUrl(), so it follows customServer as well.
        return Uri.parse(getServerUrl()).getHost();
    }

    public static String getRemoteHost() {
        return Uri.parse(getServerUrl()).getHost();
    }

    public String getServerType() {
        return TextUtils.isEmpty(customServer) ? "default" : "custom";
    }

    public String getClientId() {
        // Created on first use as 32 hex digits from a random UUID and then stored, so later calls
        // and later starts get the same id.
        String id = preferences.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("client_id", id).apply();
        }
        return id;
    }

    public String getClientType() {
        return "372";
    }

    public String getVersionName() {
        return appVersion;
    }

    /** The phone's feature code, which the server ties sessions and terminals to. */
    public String getFeatureCode() {
        // A name-based (MD5) UUID of the hardware code's bytes with the dashes removed: 32 hex
        // digits that stay the same as long as the hardware code does.
        return UUID.nameUUIDFromBytes(getHardwareCode().getBytes()).toString().replace("-", "");
    }

    public String getHardwareCode() {
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Maker and model followed by ANDROID_ID, or by the client id when ANDROID_ID is null, so
        // the feature code stays stable through the stored client id.
        return Build.MANUFACTURER + Build.MODEL + (androidId == null ? getClientId() : androidId);
    }

    /** The phone's maker and model, as shown to the user for this terminal. */
    public String getHardwareName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getIsp() {
        return preferences.getString("isp", "");
    }

    public String getFilePath() {
        return storageDir;
    }

    public String getSessionId() {
        return AreaRequestParams.instance.getSessionId();
    }

    public static String getUserName() {
        // Like the other static account getters, this needs init to have run.
        return instance.preferences.getString("user_name", "");
    }

    public static String getPassword() {
        return instance.preferences.getString("password", "");
    }

    public void setLoginAccount(String account) {
        // Written under the same key that getUserName reads.
        preferences.edit().putString("user_name", account).apply();
    }

    public void saveGuestAccount(String userName, String password) {
        // Both values go in one edit, so they are applied together.
        preferences.edit().putString("guest_user_name", userName).putString("guest_password", password).apply();
    }

    public void setLoginTicket(String ticket) {
        preferences.edit().putString("login_ticket", ticket).apply();
    }

    /** Sets the message push switch, and keeps it for later starts when save is true. */
    public void setMessagePush(boolean enabled, boolean save) {
        // The field changes at once; with save false, the next init reads back the previously
        // stored value.
        messagePushEnabled = enabled;
        if (save) {
            preferences.edit().putBoolean("is_message_push", enabled).apply();
        }
    }

    public void setDeviceUpgradeAutoDownload(boolean enabled, boolean save) {
        deviceUpgradeAutoDownload = enabled;
        if (save) {
            preferences.edit().putBoolean("is_device_upgrade_auto_download", enabled).apply();
        }
    }

    public static String getGuestUserName() {
        return instance.preferences.getString("guest_user_name", "");
    }

    public static String getGuestPassword() {
        return instance.preferences.getString("guest_password", "");
    }

    public static void setCookie(String cookie) {
        instance.preferences.edit().putString("cookie", cookie).apply();
    }

    /**
     * Called once the storage permissions are granted (RootActivity): the app's folder on the
     * external storage, unusable until then, is found again. The login session is not touched.
     */
    public static void resetSession() {
        File files = instance.appContext.getExternalFilesDir(null);
        // The same choice as init: the external files dir, or the internal one when it is null.
        instance.storageDir = (files != null ? files : instance.appContext.getFilesDir()).getAbsolutePath();
    }

    /** True when the user should be told that the session ended: only while logged in. */
    public static boolean needNotifySessionExpire() {
        return isLogin() && !instance.isLogouting;
    }

    public void setStartupFlag(boolean startup) {
        // Kept only in memory, so a new process starts with false.
        startupFlag = startup;
    }

    public boolean isLaunchedFromLoading() {
        return startupFlag;
    }

    public boolean isReleaseOnExit() {
        // False when never set.
        return preferences.getBoolean("release_on_exit", false);
    }

    public void setRatingPrompted(boolean prompted) {
        // Memory only; markRatingPrompted also stores the flag so that init restores it.
        isRatingPrompted = prompted;
    }

    public void markRatingPrompted() {
        isRatingPrompted = true;
        // Stored, so init reads it back as true on later starts.
        preferences.edit().putBoolean("rating_prompted", true).apply();
    }

    public void setShowImageManageDot(boolean show) {
        showImageManageDot = show;
    }

    /**
     * An in-memory flag that is false in each new instance.
     */
    public boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    public void setRefreshNeeded(boolean needed) {
        refreshNeeded = needed;
    }

    public void setSelectedDeviceId(String deviceId) {
        selectedDeviceId = deviceId;
    }

    public void setAlarmDeviceSerial(String serial) {
        alarmDeviceSerial = serial;
    }
}
