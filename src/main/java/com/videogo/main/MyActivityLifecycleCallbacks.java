/*
 * Tracks activity lifecycle events for the whole app. Creation and destruction add and remove each
 * activity in the shared ActivityStack list, while start and stop move a static counter that
 * isAppForeground reads. Creation also stamps a start time. The next resume turns that time into a
 * one-shot idle handler, which logs the time from creation to the first idle moment of the message
 * queue as an ActivityInitTimeEvent.
 */
package com.videogo.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.oblatix.ezvizlog.OblatixLog;

import unnamed.ActivityStack;
import unnamed.ActivityInitTimeEvent;
import unnamed.Logger;

/**
 *
 * 监听Activity生命周期，在任一Activity的生命周期内所有Activity处于stop状态时，或不存在已创建Activity时，即判定为进入后台
 * 进入后台仅代表Activity不存在或处于停止状态，当前App在后台却未必，需做进一步处理
 * 应将 {@link MyActivityLifecycleCallbacks} 添加到Application结构中
 * @see Application#registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks)
 *
 */
public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every instance of these callbacks shares it: the number of activities started but
     * not yet stopped.
     */
    private static int startedCount = 0;

    /**
     * Uptime of the latest activity creation; 0 means no measurement is pending.
     */
    private long launchTimeMillis = 0L;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.getInstance().activities.add(activity);
        launchTimeMillis = SystemClock.uptimeMillis();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.info("MyActivityLifecycleCallbacks", "onActivityStarted : " + activity.getLocalClassName());
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.info("MyActivityLifecycleCallbacks", "onActivityStopped : " + activity.getLocalClassName());
        startedCount--;
    }

    /**
     * 进入后台
     * 1.所有APP内Activity均处于Stop状态
     * 2.APP没有可用Activity
     */
    public static boolean isAppForeground() {
        // For example, two starts and one stop leave 1, so this returns true; 0 means every
        // activity is stopped or none exists.
        boolean foreground = startedCount > 0;
        return foreground;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityPaused(final Activity activity) {
    }

    private boolean logActivityInitTime(final Activity activity) {
        final String getActivityName = activity.toString();
        long initTime = SystemClock.uptimeMillis() - launchTimeMillis;
        String actName = "";
        try {
            // With the default Object.toString form, "a.b.MainActivity@1f2e" gives "MainActivity".
            // A string without '@' makes substring throw; the exception is caught and the name
            // keeps its initial value.
            actName = activity.toString().substring(getActivityName.lastIndexOf(".") + 1, getActivityName.indexOf("@"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OblatixLog.log(new ActivityInitTimeEvent(actName, (int) initTime));
        Logger.info("MyActivityLifecycleCallbacks", " getActivityName " + actName + " initTime : " + initTime);
        // Clearing the stamp keeps a later resume that has no new creation from logging again.
        launchTimeMillis = 0L;
        // Returning false removes this IdleHandler from the queue, so it runs once.
        return false;
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        // A resume that follows no creation, such as coming back to an existing activity, finds 0
        // and schedules nothing.
        if (launchTimeMillis != 0L) {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    return logActivityInitTime(activity);
                }
            });
        }
    }
}
