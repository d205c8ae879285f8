/*
 * A WorkManager job that asks AppNetManager to refresh the network state, but only when the user
 * is both logged in and online. It reports success either way, so WorkManager does not retry a
 * skipped run.
 */
package com.hikvision.hikconnect.player

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import unnamed.AppNetManager
import unnamed.LocalInfo
import unnamed.Logger

/**
 * Runs a minute after the start: while logged in and online, it refreshes the network state
 * (address and NAT type) that the players connect with.
 */
class PingWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        if (LocalInfo.isLogin() && LocalInfo.isOnline()) {
            Logger.debug("PingWorker", "refresh network")
            AppNetManager.getInstance().refreshNet(false, null)
        }
        return Result.success()
    }
}
