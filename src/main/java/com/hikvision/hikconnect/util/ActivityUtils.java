/*
 * Static helpers that open screens: the login page through the ARouter path "/account/login",
 * signature verification, the main tab or an empty page, web docs on the server, fingerprint login
 * and the add-device completion screen. returnToLogin reads the activity stack, the stored user
 * info and the local token. From these it either does nothing, opens login with quick add, or
 * finishes stacked activities and then routes to login. The login helpers use ARouter, while the
 * rest build an explicit Intent with extras and start it from the given context.
 */
package com.hikvision.hikconnect.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.login.LoginActivity;
import com.hikvision.hikconnect.add.complete.AddDeviceCompleteActivity;
import com.hikvision.hikconnect.discovery.CommonWebActivity;
import com.hikvision.hikconnect.login.FingerprintLoginActivity;
import com.hikvision.hikconnect.login.VerifyHardwareSignatresActivity;
import com.hikvision.hikconnect.main.EmptyActivity;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.model.user.UserInfo;

import unnamed.ActivityStack;
import unnamed.AreaRequestParams;
import unnamed.DeviceAddManager;
import unnamed.LocalInfo;

/**
 * @description: 用于跳转到特定页面的工具类
 */

public class ActivityUtils {

    /**
     * 返回登录界面
     */
    public static void returnToLogin(Activity activity) {
        // Only the class of the topmost stacked activity is needed, to leave an already showing
        // login page alone.
        Class<?> topActivity = ActivityStack.getInstance().getTopActivity().getClass();

        if (topActivity == LoginActivity.class) {
            return;
        }

        UserInfo userInfo = AreaRequestParams.getUserInfo();
        LocalInfo localInfo = LocalInfo.getInstance();

        // Without stored user info nothing happens, not even navigation.
        if (userInfo == null) {
            return;
        } else {
            // An empty or null token opens login with quick add shown and password autofill off,
            // leaving the current stack untouched.
            if (TextUtils.isEmpty(localInfo.token)) {
                startLoginWithQuickAdd(activity);
                return;
            }
            // With a token present, the activities the stack tracks as named and its current one
            // are finished before routing.
            ActivityStack activityStack = ActivityStack.getInstance();
            activityStack.finishNamedActivities();
            if (activityStack.currentActivity != null) {
                activityStack.currentActivity.finish();
            }

            // CLEAR_TOP clears activities above an existing login page in the task; the caller's
            // activity is finished afterwards as well.
            ARouter.getInstance().build("/account/login").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(activity);
            activity.finish();
        }
    }

    /**
     * 当前页面跳转到登录页面，进行重新登录的操作
     */
    public static void goToLogin(Context context) {
        startLoginWithQuickAdd(context);
    }

    /**
     * Opens login with quick add shown and password autofill off; CLEAR_TOP clears anything above
     * a login page already in the task.
     */
    public static void startLoginWithQuickAdd(Context context) {
        ARouter.getInstance()
            .build("/account/login")
            .withBoolean("com.videogo.EXTRA_SHOW_QUICK_ADD", true)
            .withBoolean("com.videogo.EXTRA_AUTO_FILL_PASSWORD", false)
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation(context);
    }

    /**
     * Unlike startLoginWithQuickAdd, this sets only the quick-add extra, with no autofill extra
     * and no flags.
     */
    public static void startLoginShowQuickAdd(Activity activity, boolean showQuickAdd) {
        ARouter.getInstance().build("/account/login")
            .withBoolean("com.videogo.EXTRA_SHOW_QUICK_ADD", showQuickAdd)
            .navigation(activity);
    }

    /**
     * 打开签名校验界面
     */
    public static void openSignatureVerify(Context context) {
        // The context must be an Activity: the transition override casts it, and any other context
        // throws ClassCastException after the screen has already started.
        Intent intent = new Intent(context, VerifyHardwareSignatresActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
    }

    /**
     * 打开主页
     */
    public static void openMainPage(Activity activity) {
        openMainTab(activity, false);
    }

    /**
     * When isLogin is false and the stack has a current activity, EmptyActivity starts instead of
     * the main tab; otherwise MainTabActivity opens with CLEAR_TOP. Any exception while starting
     * is printed and swallowed, so the caller gets no failure signal.
     */
    public static void openMainTab(Activity activity, boolean isLogin) {
        try {
            if (!isLogin && ActivityStack.getInstance().currentActivity != null) {
                activity.startActivity(new Intent(activity, EmptyActivity.class));
            } else {
                Intent intent = new Intent(activity, MainTabActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openLiveViewKeyDoc(Activity activity) {
        Intent intent = new Intent(activity, CommonWebActivity.class);
        // The page address is the stored server URL with the doc path appended, and web go-back is
        // enabled.
        intent.putExtra("com.videogo.EXTRA_URL", LocalInfo.getInstance().getServerUrl() + "/views/terms/docs/index.html?page=liveViewKeyDesc");
        intent.putExtra("com.videogo.EXTRA_WEBVIEW_GOBACK", true);
        activity.startActivity(intent);
    }

    public static void openPortConfigureDoc(Activity activity) {
        Intent intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtra("com.videogo.EXTRA_URL", LocalInfo.getInstance().getServerUrl() + "/views/terms/docs/basic/portConfigureDesc.html");
        intent.putExtra("com.videogo.EXTRA_WEBVIEW_GOBACK", true);
        activity.startActivity(intent);
    }

    public static void openFingerprintLogin(Context context) {
        Intent intent = new Intent(context, FingerprintLoginActivity.class);
        // EXTRA_FLAG is always set to true here.
        intent.putExtra("com.videogo.EXTRA_FLAG", true);
        context.startActivity(intent);
    }

    public static void openAddDeviceComplete(Context context, DeviceInfoEx deviceInfoEx, boolean needToUpdateAddDeviceStep) {
        if(needToUpdateAddDeviceStep) {
            // The add step is reset to 0 only on request, before the completion screen opens;
            // deviceInfoEx must be non-null because its ID is read.
            DeviceAddManager.getInstance().setAddStep(0);
        }

        Intent intent = new Intent(context, AddDeviceCompleteActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfoEx.getDeviceId());
        context.startActivity(intent);
    }

}
