/*
 * Receives Firebase Cloud Messaging callbacks, logs send and delete events, and turns each
 * incoming push into one broadcast Intent. onMessageReceived copies selected notification fields
 * and data-payload keys into Intent extras, passes that Intent to AnalyzePushMessageManager, and
 * broadcasts it. Messages whose notification title matches one fixed string get a comma-joined
 * summary extra and are still broadcast when their data payload is empty; other messages with an
 * empty payload are dropped.
 */
package com.hikvision.hikconnect.androidpn;

import android.content.Intent;

import com.oblatix.ezvizlog.OblatixLog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.SendException;
import com.videogo.alarm.AnalyzePushMessageManager;
import com.videogo.alarm.BaseMessageInfo;
import com.videogo.log.AppPushFirebaseReceiverEvent;

import java.util.Map;

import unnamed.Logger;

public class HcFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "androidpn_MyFirebaseMsgService";

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Logger.info(TAG, "Received deleted messages notification");
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        Logger.info(TAG, "onMessageSent() called with: s = [" + s + "]");
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        // The exception is cast to SendException so its error code can pick a fixed label; codes
        // without their own case log the raw message id and exception instead.
        switch (((SendException)e).getErrorCode()) {
            case SendException.ERROR_UNKNOWN:
                Logger.error(TAG, "onSendError() :  e = " + "ERROR_UNKNOWN");
                break;
            case SendException.ERROR_TOO_MANY_MESSAGES:
                Logger.error(TAG, "onSendError() :  e = " + "ERROR_TOO_MANY_MESSAGES");
                break;
            case SendException.ERROR_TTL_EXCEEDED:
                Logger.error(TAG, "onSendError() :  e = " + "ERROR_TTL_EXCEEDED");
                break;
            case SendException.ERROR_SIZE:
                Logger.error(TAG, "onSendError() :  e = " + "ERROR_SIZE");
                break;
            case SendException.ERROR_INVALID_PARAMETERS:
                Logger.error(TAG, "onSendError() :  e = " + "ERROR_INVALID_PARAMETERS");
                break;
            default:
                String msg = "onSendError() called with: s = [" + s + "]" +  ", e = [" + e + "]";
                Logger.error(TAG, msg);
                break;
        }
    }

    /**
     * Called when message is received.
     *
     * @param message Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // A null message returns before any logging or broadcast.
        if (message == null) {
            return;
        }

        Logger.debug(TAG, "From: " + message.getFrom());
        Logger.debug(TAG, "Message Notification : " + message.getNotification());
        Logger.debug(TAG, "MessageId:" + message.getMessageId());
        Logger.debug(TAG, "SentTime: " + message.getSentTime());
        Logger.debug(TAG, "Message data payload: " + message.getData());
        // Each broadcasting path below sends this same Intent, so every extra added before a
        // sendBroadcast call is carried with it.
        Intent intent = new Intent("com.darwin.telviewmobilecctv.NOTIFICATION_RECEIVED_ACTION");
        Map<String, String> data = message.getData();
        RemoteMessage.Notification notification = message.getNotification();
        // Only a notification whose title equals this exact string sets the flag; data-only
        // messages have no notification and never set it.
        boolean isPyr = notification != null && "Pyronix Cloud".equals(notification.getTitle());
        if (isPyr) {
            StringBuilder sb = new StringBuilder();
            // The extra has the form "5,body,messageId,title"; for example, body "Alarm" and id
            // "m1" give "5,Alarm,m1," followed by the title.
            sb.append(5).append(",")
                    .append(notification.getBody()).append(",")
                    .append(message.getMessageId()).append(",")
                    .append(notification.getTitle());
            intent.putExtra("NOTIFICATION_PYRO", sb.toString());
            intent.putExtra("NOTIFICATION_SOUND", notification.getSound());
        }
        // This check comes after the notification extras are set; an empty data map returns
        // early, broadcasting a notification-only message with just those extras.
        if (data == null || data.size() == 0) {
            Logger.error(TAG, "onMessageReceived: remoteMessage.getData() is empty");
            if (isPyr) {
                sendBroadcast(intent);
            }
            return;
        }
        // Each known key is checked against every entry, so an extra is set only when its key is
        // present, and unknown keys are ignored.
        for (String key : data.keySet()) {
            if ("id".equals(key)) {
                intent.putExtra("NOTIFICATION_ID", data.get("id"));
            }
            if ("ext".equals(key)) {
                intent.putExtra("NOTIFICATION_EXT",
                        data.get("ext"));
            }
            // For flagged messages the payload's "message" value is skipped, because the
            // notification body already went into the summary extra.
            if ("message".equals(key) && !isPyr) {
                intent.putExtra("NOTIFICATION_MESSAGE",
                        data.get("message"));
            }
            if ("t".equals(key)) {
                long appReceiveTime = message.getSentTime();
                String fcmReceiveTimeStr = data.get("t");
                // Calling a method on the value throws NullPointerException here when "t" maps to
                // null, before parsing is attempted.
                fcmReceiveTimeStr.getClass();
                long fcmReceiveTime = Long.parseLong(fcmReceiveTimeStr);
                // The delay is the message's sent time minus the payload time; a sent time of
                // 1000500 and "t" of 1000000 logs 500.
                long deltaTime = appReceiveTime - fcmReceiveTime;
                String timeLog = "onMessageReceived: Device message to fcm delay time " +
                        deltaTime;
                Logger.info(TAG, timeLog);

                // The extra holds the message's sent time, not the parsed payload value.
                intent.putExtra("NOTIFICATION_T", message.getSentTime());
            }
            // A payload "sound" value replaces any NOTIFICATION_SOUND taken earlier from the
            // notification, since putExtra overwrites the same key.
            if ("sound".equals(key)) {
                intent.putExtra("NOTIFICATION_SOUND",
                        data.get("sound"));
            }
        }

        // The parsed result is used here only to decide whether to log a receive event; the
        // broadcast below is sent whether or not parsing returns null.
        BaseMessageInfo baseMessage = AnalyzePushMessageManager.analyzePushMessage(getApplicationContext(), intent);

        // Only message type 3 is logged, and the event gets the payload id with the subtype
        // shifted up by one.
        if (baseMessage != null && baseMessage.messageType == 3) {
            OblatixLog.log(new AppPushFirebaseReceiverEvent(data.get("id"),
                                    baseMessage.subType + 1));
        }

        sendBroadcast(intent);
    }
}
