/*
 * Base for the app's activities. It keeps the activity's requested orientation apart from an
 * optional override, with a global forced-landscape switch above both. A static count of started
 * activities lets the last stop mark the app as background and the next start bring it back.
 * Fifteen minutes in the background stops device preconnection; coming back restarts it and may
 * start auto-login. When recreated from saved state without isLaunchedFromLoading, it schedules an
 * app relaunch. Permission requests go through EasyPermissions, with callbacks kept by request
 * code and a pending set that is requested again after the settings screen or a declined
 * rationale.
 */
package com.videogo.main;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.player.PreconnectManager;
import com.videogo.arouter.ActivityUtilsService;
import com.videogo.constant.Constant;
import com.videogo.util.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import unnamed.ActivityStack;
import unnamed.AppSettings;
import unnamed.UserDataCache;
import unnamed.PermissionCallback;
import unnamed.LocalInfo;
import unnamed.Logger;
import com.hikvision.hikconnect.R;
import unnamed.LoadingDialog;

/**
 * 所有Activity的根。
 */
public class RootActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * Shared app state; its isBackground flag is read and written by onStart and onStop of every
     * instance.
     */
    private static LocalInfo appState = LocalInfo.getInstance();
    /**
     * Static main-thread handler shared by all activities; removeCallbacksAndMessages(null) clears
     * everything posted to it, including the background task and the 300 ms permission retry.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One Toast is kept and reused, so a new message replaces the shown text instead of stacking
     * toasts.
     */
    private Toast toast = null;
    private LoadingDialog loadingDialog;
    private ScrollView scrollView;
    private int scrollPosition;
    /**
     * True between onStart and onStop; showToast does nothing while it is false.
     */
    private boolean isVisible = false;
    /**
     * A Set, so repeated permissions collapse; the whole set is requested again on return from
     * settings and after a declined rationale.
     */
    private Set<String> pendingPermissions = new HashSet<>();
    /**
     * Callbacks by request code; each entry is removed once its result is delivered.
     */
    private Map<Integer, PermissionCallback> permissionCallbacks = new HashMap<>();
    /**
     * Static, so codes are unique across activities until they wrap: codes run 0 to 254, and the
     * 256th request reuses 0.
     */
    private static int requestCodeCounter = 0;
    private AppSettingsDialog settingsDialog;
    /**
     * Once the settings dialog has been shown, a later permanent denial finishes the activity
     * instead.
     */
    private boolean settingsDialogShown = false;
    private int requestedOrientation;
    private Integer orientationOverride;
    private static long backgroundSinceMillis = 0L;
    /** Number of app activities currently between onStart and onStop. */
    private static int startedActivityCount = 0;

    public RootActivity() {
        requestedOrientation = getRequestedOrientation();
        orientationOverride = null;
    }

    /**
     * Null falls back to the last orientation passed to setRequestedOrientation.
     */
    public final void setOrientationOverride(Integer orientationOverride) {
        this.orientationOverride = orientationOverride;
        if(orientationOverride == null) {
            applyOrientation(this.requestedOrientation);
        }
        else {
            applyOrientation(orientationOverride);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The request is always stored but applied only without an override, so clearing the
        // override later restores it.
        this.requestedOrientation = requestedOrientation;
        if(orientationOverride == null){
            applyOrientation(requestedOrientation);
        }
    }

    private void applyOrientation(int orientation){
        if(Constant.FORCE_LANDSCAPE){
            // Forced landscape ignores the argument, so neither requests nor overrides can leave
            // landscape.
            super.setRequestedOrientation(6);//SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        else {
            super.setRequestedOrientation(orientation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A restore from saved state without isLaunchedFromLoading schedules a relaunch of the
        // launcher intent through a one-shot PendingIntent and AlarmManager, then calls the
        // application's onTerminate; super.onCreate still runs afterwards.
        if(savedInstanceState != null && !appState.isLaunchedFromLoading()){
            Logger.warn("RootActivity", "activity oncreated without open loadingactivity, reboot app ");
            Intent mStartActivity = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int mPendingIntentId = 0;
            PendingIntent mPendingIntent = PendingIntent.getActivity(getBaseContext(), mPendingIntentId, mStartActivity, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr = (AlarmManager) getBaseContext().getSystemService(Context.ALARM_SERVICE);
            // RTC uses wall-clock time, so the relaunch is due 100 ms from now.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            getApplication().onTerminate();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {

        super.onPause();

        if (scrollView != null) {
            scrollPosition = scrollView.getScrollY();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (scrollView != null) {
            scrollView.smoothScrollTo(0, scrollPosition);
        }
        // With ringPlayFront on, up to 10 running tasks are scanned, and the first whose top
        // activity name contains "RingLivePlayActivity" is moved to the front.
        if(AppSettings.ringPlayFront.get()) {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo info : taskInfos) {
                if (info != null && info.topActivity.toString().contains("RingLivePlayActivity")) {
                    activityManager.moveTaskToFront(info.id, 0);
                    break;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
        // Started count across every subclass; the matching increment is in onStart.
        startedActivityCount--;
        // Only a stop that leaves no started activity, while the screen is unlocked, marks the
        // move to the background. A stop caused by locking the screen is left out.
        if(startedActivityCount <= 0 && !appState.isBackground && !Utils.isScreenLocked()) {//翻页锁屏时，不走该逻辑,保留屏幕切换到后台的逻辑
            //由前台进入后台
            appState.isBackground = true;
            // elapsedRealtime includes deep sleep, so time asleep counts toward the background
            // duration read in onStart.
            backgroundSinceMillis = SystemClock.elapsedRealtime();
            LocalInfo localInfo = LocalInfo.getInstance();
            if (localInfo.isBackground) {
                // Clearing first leaves at most one pending background task; 15 * 60 * 1000 is
                // 900000 ms.
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(() -> doBackgroundTask(localInfo), 15 * 60 * 1000L);
            }
        }
    }

    /**
     * Runs 15 minutes after the move to the background. It stops preconnection only if the app is
     * still in the background and it is not already stopped, and sets isStopPreconnect so onStart
     * knows to restart it.
     */
    private static void doBackgroundTask(LocalInfo localInfo) {
        Logger.debug("RootActivity", "doBackgroundTask isBackground:" + localInfo.isBackground + ", isStopPreconnect:" + localInfo.isStopPreconnect);
        if(localInfo.isBackground && !localInfo.isStopPreconnect) {
            Logger.info("RootActivity", "后台：销毁预链接");
            localInfo.isStopPreconnect = true;
            PreconnectManager.getInstance().stopPreconnectAllDevices();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        isVisible = true;
        // Counted before the checks below; each start is paired with the decrement in onStop.
        startedActivityCount++;

        Utils.refreshStatusBar(this);
        // Only the first start after a background mark does the return work.
        if(appState.isBackground) {//由后台进入到前台
            appState.isBackground = false;
            // For example, going to the background at 1000000 ms and starting at 1400000 ms gives
            // 400000 ms, which exceeds the 300000 ms login threshold below.
            long backgroundSince = SystemClock.elapsedRealtime() - backgroundSinceMillis;
            LocalInfo localInfo = LocalInfo.getInstance();

            // isBackground was just set to false on this same singleton, so this depends on
            // isPreconnectAllowed; clearing the handler cancels a pending 15-minute stop.
            if (!localInfo.isBackground && LocalInfo.isPreconnectAllowed()) {
                mainHandler.removeCallbacksAndMessages(null);
                Logger.info("RootActivity", "doForegroundTask isBackground:" + localInfo.isBackground + ", isStopPreconnect:" + localInfo.isStopPreconnect);
                // Preconnection restarts only if the background task actually stopped it.
                if (!localInfo.isBackground && localInfo.isStopPreconnect) {
                    localInfo.isStopPreconnect = false;
                    Logger.info("RootActivity", "前台：流媒体重新开始预操作");
                    PreconnectManager.getInstance().preconnectAll(PreconnectManager.RetryMode.CHANGE_OR_FAILURE);
                }

                // needsLoginCheck lets a subclass opt out; 5 * 60 * 1000 is 300000 ms.
                if (needsLoginCheck() && backgroundSince > 5 * 60 * 1000L) {
                    if (AppSettings.loginType.get().intValue() == 1) {
                        // Auto-login starts only for login type 1, with the network online and
                        // autoLoginEnabled giving Boolean.TRUE.
                        if (LocalInfo.isOnline() && UserDataCache.autoLoginEnabled.get() == Boolean.TRUE) {//当前网络已连接，设置为自动登录模式
                            ActivityUtilsService activityUtilsService = ARouter.getInstance().navigation(ActivityUtilsService.class);
                            activityUtilsService.start(this);
                        }
                    }
                }
            }
        }
        // The hook adds the storage permissions to the pending set, and the whole set is
        // requested, including permissions left by earlier requestPermissionsWithCallback calls.
        if (shouldRequestStoragePermissions()) {
            requestPermissionsDefault(pendingPermissions.toArray(new String[pendingPermissions.size()]));
        }
    }

    /**
     * 当{@link #onStart()}方法执行时，调用该方法，并将外部存储读写权限加入待请求列表。
     * @return 默认返回true，子类可通过重写该方法决定是否在启动时请求这些权限。
     */
    protected boolean shouldRequestStoragePermissions() {
        // An override that does not call super leaves these permissions out of the pending set.
        pendingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack activityStack = ActivityStack.getInstance();
        String name = null;
        // Linear search by identity for this activity's name; only the first matching entry is
        // removed, so the map stops holding a destroyed activity.
        for(Map.Entry<String,Activity> entry: activityStack.namedActivities.entrySet()) {
            if (this == entry.getValue()) {
                name = entry.getKey();
                break;
            }
        }
        if (name != null) {
            activityStack.namedActivities.remove(name);
        }
    }

    /**
     * 子类可通过该方法来确定Activity是否需要检测登录。
     * @return 默认返回true，子类可通过重写该方法来定制需求。
     */
    protected boolean needsLoginCheck() {
        return true;
    }

    public void showToastById(int stringId) {
        String tips = getString(stringId);
        showToast(tips);
    }

    @Deprecated
    public final void showToastWithCount(int stringId, int count) {
        String text = getString(stringId);
        // A count of 0 shows the plain text; 3 gives "text (3)".
        if(count != 0) {
            text += " (" + count + ")";
        }
        showToast(text);
    }

    public final void showToast(CharSequence tips) {
        if (!isVisible) return;
        if (isFinishing()) return;

        // Null or empty text shows nothing, so showToastOrNull(0) is silent.
        if (!TextUtils.isEmpty(tips)) {
            if (null == toast) {
                // Shown centered for LENGTH_LONG; later calls only change the text of this same
                // toast.
                toast = Toast.makeText(this, tips, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(tips);
            }
            toast.show();
        }
    }

    /** Every screen is held in landscape (Constant.FORCE_LANDSCAPE), so none turns to portrait. */
    public final boolean isFullScreenMode() {
        return Constant.FORCE_LANDSCAPE;
    }

    public final void resetOrientation() {
        showToastOrNull(0);
    }

    protected final void showLoading(int stringId) {
        // Each call creates a new dialog and replaces the reference, so dismissLoading reaches
        // only the most recent one; the back key cannot cancel it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(stringId));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public final void showLoadingDefault() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public final boolean isLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public final void dismissLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected final void showToastOrNull(int stringId) {
        String tips = stringId != 0 ? getString(stringId) : null;
        showToast(tips);
    }

    public final void hideKeyboard() {
        View view = getCurrentFocus();

        // Does nothing unless some view has focus and is attached to a window.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public final void openActivity(Class<?> cls) {
        final Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public final void navigateTo(Class<?> cls) {
        openActivity(cls);
    }

    public final void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        openActivityWithBundleAndFinish(cls, bundle, false);
    }

    public final void openActivityWithBundleAndFinish(Class<?> cls, Bundle bundle, boolean finish) {
        final Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);

        // The next activity is started before this one finishes.
        if (finish) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code marks the return from the system settings screen that
        // AppSettingsDialog opens, so the pending set is requested again.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            requestPermissionsDefault(pendingPermissions.toArray(new String[pendingPermissions.size()]));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The callback runs once and is then dropped.
        if(permissionCallbacks.get(requestCode)!=null) {
            permissionCallbacks.get(requestCode).onGranted();
            permissionCallbacks.remove(requestCode);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            if (settingsDialog == null) {
                settingsDialog = new AppSettingsDialog.Builder(this).build();
            }
            if (!settingsDialogShown) {
                settingsDialog.show();
                settingsDialogShown = true;
            }
            else {//显示并跳转设置页面之后返回了任然无权限
                finish();//直接处理退出
            }
        } else if(permissionCallbacks.get(requestCode)!=null) {
            permissionCallbacks.get(requestCode).onDenied();
            permissionCallbacks.remove(requestCode);
        }  else {
            requestPermissionsDefault(perms.toArray(new String[perms.size()]));
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // Without a stored callback, the pending set is requested again after 300 ms on the main
        // handler.
        if(permissionCallbacks.get(requestCode) != null) {
            permissionCallbacks.get(requestCode).onRationaleDenied();
            permissionCallbacks.remove(requestCode);
        }else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestPermissionsDefault(pendingPermissions.toArray(new String[pendingPermissions.size()]));
                }
            }, 300);
        }
    }

    public final void requestPermissionsWithCallback(PermissionCallback callback, String... permissions) {
        // Post-increment, so the first request uses 0; a counter of 256 gives code 1.
        final int requestCode = (requestCodeCounter++) % 255;
        permissionCallbacks.put(requestCode, callback);
        // Added to the pending set even when already granted, so later retries include them.
        pendingPermissions.addAll(Arrays.asList(permissions));
        if(!EasyPermissions.hasPermissions(this, permissions))
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, requestCode, permissions)
                    .setPositiveButtonText(R.string.permission_granted).setNegativeButtonText(R.string.permission_not_yet).build());
        else {
            Arrays.asList(permissions);
            // Permissions already held run the callback at once, synchronously, and the entry is
            // removed at once.
            callback.onGranted();
            permissionCallbacks.remove(requestCode);
        }
    }

    /**
     * Denial and a declined rationale do nothing here, so default requests are never retried
     * through the no-callback branches.
     */
    public final void requestPermissionsDefault(String... permissions) {
        requestPermissionsWithCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                // The default callback only finds the app's storage again once the permissions are
                // granted.
                LocalInfo.resetSession();
            }
            @Override
            public void onDenied() {

            }
            @Override
            public void onRationaleDenied() {

            }
        }, permissions);
    }
}
