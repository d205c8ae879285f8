/*
 * Keeps the XMPP push connection alive in a sticky service. On API 26 and later, each start
 * command first shows a low-importance foreground notification. The XmppManager is then created
 * and connected only once per service instance, and later starts reuse it. The static handler
 * restarts the service from the application context on any message it receives, whatever its what
 * value.
 */
package com.videogo.androidpn;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.hikvision.hikconnect.R;

import unnamed.Logger;
import unnamed.XmppManager;

/**
 * The XMPP push service, used when push does not come by FCM. XmppNotificationWorker starts it
 * with an action; the delayed action instead restarts it three minutes later through the handler.
 */
public class NotificationService extends Service {

    private static final String TAG = "androidpn_NotificationService";

    public static final String delayedAction = "com.videogo.androidpn.DELAYED_START";
    /** The push start-up (AndroidpnUtils.startPushService) starts the service now. */
    public static final String startAction = "com.videogo.androidpn.START";

    /** Message 0 starts the service again (the delayed action). */
    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Uses the application context held by LocalInfo, since the static handler has no
            // context of its own.
            Context context = unnamed.LocalInfo.getInstance().appContext;
            Intent intent = new Intent(context, NotificationService.class);
            // From API 26 a start from the background must be a foreground start, and
            // onStartCommand then calls startForeground to meet that.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    };

    private XmppManager xmppManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system recreates a sticky service, hence the check
        // before reading the action.
        Logger.debug(TAG, "onStartCommand " + (intent != null ? intent.getAction() : null));
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating an existing channel again is allowed, so this can run on every start
            // command.
            String channelId = "com.darwin.telviewmobilecctv";
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            // Must follow startForegroundService promptly, or the system stops the app.
            startForeground(2, new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.shipin7_alarm_msg_new)
                    .setContentTitle(getString(R.string.app_name))
                    .build());
        }
        // Prevents a second connection when the service receives several start commands.
        if (xmppManager == null) {
            xmppManager = new XmppManager(this);
            xmppManager.connect();
        }
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
