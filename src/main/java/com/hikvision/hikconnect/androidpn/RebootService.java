/*
 * Does its push registration as a short foreground service. It shows a low-importance
 * notification, starts the push service only when LocalInfo reports a login, then removes the
 * notification and stops itself, all within the same onStartCommand call.
 */
package com.hikvision.hikconnect.androidpn;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.hikvision.hikconnect.R;
import com.videogo.androidpn.AndroidpnUtils;

import unnamed.LocalInfo;

/**
 * Started after the phone boots (when the boot start switch is on): registers this phone for push
 * again when a session is stored, then stops.
 */
public class RebootService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String channelId = "com.darwin.telviewmobilecctv";
        // On Android O and later the notification channel must exist before a notification can be
        // posted on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(1, new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.shipin7_alarm_msg_new)
                .setContentTitle(getString(R.string.app_name))
                .build());
        if (LocalInfo.isLogin()) {
            AndroidpnUtils.startPushService(getApplicationContext());
        }
        stopForeground(true);
        // stopSelf(startId) stops the service only if no later start request has arrived.
        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
