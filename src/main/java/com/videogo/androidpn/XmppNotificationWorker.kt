/*
 * Runs a background work request that passes its "request_action" input to NotificationService:
 * the delayed action only schedules a message on the service's handler, and any other action
 * starts the service with that action.
 */
package com.videogo.androidpn

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import unnamed.AppSettings
import unnamed.LocalInfo
import unnamed.Logger

class XmppNotificationWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): ListenableWorker.Result {
        val action = inputData.getString("request_action")
        Logger.debug("androidpn_XmppNotificationWorker", "doWork $action")
        // Fails when no action was given or when AppSettings.flag holds true; the !! throws if the
        // flag holds null.
        if (!TextUtils.isEmpty(action) && !AppSettings.flag.get()!!) {
            if (action == NotificationService.delayedAction) {
                // The check for a pending message means repeated runs queue at most one 180000 ms
                // (three-minute) message.
                if (!NotificationService.handler.hasMessages(0)) {
                    NotificationService.handler.sendEmptyMessageDelayed(0, 180000L)
                }
            } else {
                val intent = Intent(applicationContext, NotificationService::class.java)
                intent.action = action
                if (Build.VERSION.SDK_INT >= 26)
                    LocalInfo.getInstance().appContext.startForegroundService(intent)
                else
                    LocalInfo.getInstance().appContext.startService(intent)
            }
            return ListenableWorker.Result.success()
        }
        return ListenableWorker.Result.failure()
    }
}
