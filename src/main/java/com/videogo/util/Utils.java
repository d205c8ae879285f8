/*
 * Static helpers used across the app: unit conversion and toasts, RxJava scheduler choices, window
 * and status bar styling, process and package queries through the system services and /proc, and
 * clearing of account data and caches. Several read LocalInfo's application context rather than a
 * passed one. The clearing methods change LocalInfo and the file system directly.
 */
package com.videogo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.videogo.filesmgt.Image;
import com.videogo.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import unnamed.LocalInfo;
import unnamed.Logger;

/** Small helpers of the app: screen units, toasts, Rx threads, the app's process and package. */
public class Utils {

    private static final String TAG = "Utils";

    /** The message that makes a playback screen redraw its time. */
    private static final int MSG_PLAY_UI_UPDATE = 100;

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(Context context, int resId) {
        // Toasts need a thread with a Looper, normally the main thread.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Work on an io thread, results on the main thread. */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        // Meant for compose(): subscribeOn moves the upstream work to io, and observeOn hands each
        // result to the main thread.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler getScheduler() {
        return Schedulers.io();
    }

    public static void notifyHandler(Handler handler) {
        // Sends only the what code 100, with no data; the receiving handler must act on that code.
        handler.sendEmptyMessage(MSG_PLAY_UI_UPDATE);
    }

    /** A light status bar (dark icons) drawn by the window itself. */
    public static void initWindow(Window window) {
        // setStatusBarColor takes effect only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        View decor = window.getDecorView();
        // OR-ing keeps the decor's other UI flags in place.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void refreshStatusBar(Activity activity) {
        initWindow(activity.getWindow());
    }

    public static boolean isScreenLocked() {
        KeyguardManager keyguard = (KeyguardManager) LocalInfo.getInstance().appContext
                .getSystemService(Context.KEYGUARD_SERVICE);
        // Uses the app context kept in LocalInfo, so LocalInfo must be set up first; a missing
        // keyguard service counts as unlocked.
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    /** The app's process is the one the user sees. */
    public static boolean isAppForeground() {
        ActivityManager manager = (ActivityManager) LocalInfo.getInstance().appContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Finds this process by its pid; if it is missing from the list, the app counts as
                // not in the foreground.
                if (process.pid == Process.myPid()) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static String getCurrentLanguage(Context context) {
        // The language code only, such as "en", without the country.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // An empty text rather than null, so callers can show or compare it directly.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A meta-data value of the app's manifest, or null. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // toString lets number or boolean meta-data come back as text, such as "42".
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The name of the process with the given id, from /proc; null when it cannot be read. */
    public static String getProcessName(int pid) {
        try (InputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            String name = streamToString(in);
            // cmdline holds the arguments separated by NUL bytes; the name is the part before the
            // first one, so "app:push\0" gives app:push.
            int end = name.indexOf('\0');
            return (end >= 0 ? name.substring(0, end) : name).trim();
        } catch (IOException e) {
            Logger.error(TAG, "getProcessName fail", e);
            return null;
        }
    }

    /** Readies Google's services before they are switched on: the FCM token of this install. */
    public static void prepareServices(Context context) {
        String token = FirebaseInstanceId.getInstance().getToken();
        // Logs only whether a token exists, never the token itself.
        Logger.debug(TAG, "prepareServices " + context.getPackageName() + " token ready: " + !TextUtils.isEmpty(token));
    }

    /**
     * Reads to the end of the stream but leaves closing it to the caller; the bytes are decoded as
     * UTF-8.
     */
    public static String streamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }

    public static boolean isValidIpAddress(String address) {
        return address != null && IPV4.matcher(address).matches();
    }

    /** Forgets what this phone held of the previous account. */
    public static void clearData() {
        LocalInfo info = LocalInfo.getInstance();
        info.userId = "";
        info.token = "";
        info.currentSerial = "";
        // The list is cleared in place, so anyone holding the same list sees it empty.
        info.channels.clear();
        info.setSelectedDeviceId(null);
        info.setAlarmDeviceSerial(null);
    }

    /** Deletes the cached files (pictures among them) and the pictures held in memory. */
    public static void clearLocalCache(Context context) {
        // The cache folder itself stays; only what it holds is deleted.
        deleteChildren(context.getCacheDir());
        // Checked first, as the loader may not have been set up yet.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    /** Deletes an album item: its file, its thumbnail and its album record. */
    public static void a(Context context, Image image) {
        FileUtil.deleteFile(image.getFilePath());
        FileUtil.deleteFile(image.getThumbPath());
        DatabaseUtil.deleteImage(context, image.getFilePath());
    }

    private static void deleteChildren(File dir) {
        // listFiles is null for a plain file or an unreadable folder, which ends the recursion;
        // each folder is emptied before it is deleted itself.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteChildren(file);
                FileUtil.deleteFile(file.getPath());
            }
        }
    }

    public static void onPushUnregistered() {
        // Only logs; these events cause nothing else here.
        Logger.info(TAG, "push account unregistered");
    }

    public static void onLogoutFinished() {
        Logger.info(TAG, "logout finished");
    }
}
