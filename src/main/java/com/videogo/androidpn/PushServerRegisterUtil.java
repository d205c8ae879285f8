/*
 * Registers or unregisters this device's push token with the server and, when the call throws
 * IOException, schedules WorkManager retries with growing delays. register and unregister cancel
 * pending retry work under one tag and reset the shared retry count. They also record which action
 * is running in isRegisterAction and store the id in regId. RetryRegisterWorker later reads those
 * static fields to repeat the same action. Each failed attempt bumps retryCount, cancels older
 * retry work, takes a delay from getRetryDelay and enqueues one new retry request.
 */
package com.videogo.androidpn;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.videogo.log.DcLogUtils;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.LocalInfo;
import unnamed.Logger;

public class PushServerRegisterUtil {
    private static ScheduledExecutorService executor;

    /**
     * Number of retries scheduled since the last register or unregister call; the failure
     * handlers, the worker, getRetryDelay and the push event log all read it.
     */
    private static AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * Picks the action RetryRegisterWorker repeats: true repeats registerDevice, false repeats
     * unregisterDevice; volatile because the worker runs on a WorkManager thread.
     */
    private static volatile boolean isRegisterAction = true;
    private static volatile boolean isUnregistered = false;
    private static volatile boolean isRegistered = false;
    /**
     * Id from the latest register or unregister call, reused by every retry of that action.
     */
    private static volatile String regId = null;

    public static synchronized boolean register(String regId) {
        return doRegister(regId);
    }

    /**
     * Cancelling old retries before resetting the shared fields keeps a queued worker from an
     * earlier attempt from running with this call's state.
     */
    private static synchronized boolean doRegister(String regId) {
        cancelRetryWorker();
        Context context = LocalInfo.getInstance().context;
        isRegisterAction = true;
        // Starting from 0 gives the new action a full retry budget and makes its first retry use
        // the shortest delay.
        retryCount.set(0);
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1);
        }
        PushServerRegisterUtil.regId = regId;
        // A null context returns false with no attempt made and no retry scheduled.
        return context != null && registerDevice(context, regId);
    }

    public static synchronized boolean unregister(String regId) {
        return doUnregister(regId);
    }

    /**
     * Mirrors doRegister but sets isRegisterAction to false, so any retry calls unregisterDevice
     * instead.
     */
    private static synchronized boolean doUnregister(String regId) {
        cancelRetryWorker();
        Context context = LocalInfo.getInstance().context;
        isRegisterAction = false;
        retryCount.set(0);
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1);
        }
        PushServerRegisterUtil.regId = regId;
        return context != null && unregisterDevice(context, regId);
    }

    /**
     * Every retry request carries this tag, so cancelling by it drops all pending register and
     * unregister retries.
     */
    private static void cancelRetryWorker() {
        //清除旧的retry
        WorkManager.
                getInstance().
                cancelAllWorkByTag("push_register_worker");
    }

    /**
     * On IOException a retry is scheduled while retryCount is at most 30. Trace: a failure at
     * count 30 passes the check, raises the count to 31 and enqueues a worker, which then finds 31
     * above the limit and does nothing.
     */
    private static boolean registerDevice(Context context, String registrationId) {
        Logger.debug("Androidpn_ServerRegisterUtil", "registering device with regId = " + registrationId);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            AndroidpnUtils.registerToken(context, registrationId);
            String name = (telephonyManager != null) ? telephonyManager.getSimOperatorName() : "";
            // Second argument is 1 here and -1 on failure; the last argument is the current retry
            // count.
            DcLogUtils.logRegisterPushEvent2(name, 1, 6, retryCount.get());
            Logger.info("Androidpn_ServerRegisterUtil", "FCM token register SUCCEED...."
                    + "after retry " + retryCount + " times");
            isRegistered = true;
            return true;
        } catch (IOException e) {
            isRegistered = false;
            String name = (telephonyManager != null) ? telephonyManager.getSimOperatorName() : "";
            DcLogUtils.logRegisterPushEvent2(name, -1, 6, retryCount.get());
            Logger.error("Androidpn_ServerRegisterUtil", "FCM token register FAILED.... "
                    + "after retry " + retryCount + " times. " + e);
            // isRegistered was set false just above, so only the retry count decides whether to
            // retry.
            if (!isRegistered && retryCount.get() <= 30) {
                WorkManager.
                        getInstance().
                        cancelAllWorkByTag("push_register_worker");
                // Incrementing before computing the delay means the first retry uses count 1 and
                // waits 3000 ms.
                retryCount.incrementAndGet();
                OneTimeWorkRequest retryRegWork =
                        new OneTimeWorkRequest.Builder(RetryRegisterWorker.class).addTag("push_register_worker")
                                .setInitialDelay(getRetryDelay(retryCount.get()), TimeUnit.MILLISECONDS)
                                .build();
                WorkManager.
                        getInstance().
                        enqueue(retryRegWork);
            }
            return false;
        }
    }

    /**
     * Always returns success, so WorkManager never retries on its own; a failing attempt schedules
     * the next retry itself. When the context is null, nothing runs and the retry chain stops.
     */
    public static class RetryRegisterWorker extends Worker {

        @Override
        public final Result doWork() {
            Context context = LocalInfo.getInstance().context;
            if (context != null) {
                if (isRegisterAction && retryCount.get() <= 30) {
                    Logger.warn("Androidpn_ServerRegisterUtil", "retry for register "
                            + retryCount + " times");
                    registerDevice(context, regId);
                } else if (!isRegisterAction && retryCount.get() <= 30) {
                    Logger.warn("Androidpn_ServerRegisterUtil", "retry for unregister "
                            + retryCount + " times");
                    unregisterDevice(context, regId);
                }
            }
            return Result.success();
        }

        /**
         * WorkManager's default worker factory builds workers through this (Context,
         * WorkerParameters) constructor.
         */
        public RetryRegisterWorker(Context context, WorkerParameters params) {
            super(context, params);
        }
    }

    /**
     * Only the context goes to unregisterToken; regId appears just in the log lines.
     */
    private static boolean unregisterDevice(Context context, String regId) {
        Logger.debug("Androidpn_ServerRegisterUtil", "unregistering device (regId = "
                + regId + ")");
        try {
            AndroidpnUtils.unregisterToken(context);
            isUnregistered = true;
            return true;
        } catch (IOException e) {
            isUnregistered = false;
            Logger.error("Androidpn_ServerRegisterUtil",
                    "unregister token: " + regId + " to our server failed after retryed " + retryCount + " times");
            e.printStackTrace();
            // Stricter limit than registration: a failure at count 29 schedules retry 30, and a
            // failure at count 30 schedules none.
            if (!isUnregistered && retryCount.get() < 30) {
                WorkManager.
                        getInstance().
                        cancelAllWorkByTag("push_register_worker");
                retryCount.incrementAndGet();
                OneTimeWorkRequest retryRegWork =
                        new OneTimeWorkRequest.Builder(RetryRegisterWorker.class).addTag("push_register_worker")
                                .setInitialDelay(getRetryDelay(retryCount.get()), TimeUnit.MILLISECONDS)
                                .build();
                WorkManager.
                        getInstance().
                        enqueue(retryRegWork);
            }
            return false;
        }
    }

    /**
     * Delay grows in steps with the retry number: counts 1–2 wait 3 s, 3–6 wait 5 s, 7–12 wait 8
     * s, 13–19 wait 10 s, 20 and above wait 12 s; for example, retry 5 waits 5000 ms.
     */
    private static long getRetryDelay(int retryCount) {
        if (retryCount < 3) {
            return 3 * 1000L;
        } else if (retryCount < 7) {
            return 5 * 1000L;
        } else if (retryCount < 13) {
            return 8 * 1000L;
        } else if (retryCount < 20) {
            return 10 * 1000L;
        } else {
            return 12 * 1000L;
        }
    }
}
