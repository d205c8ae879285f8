/*
 * Turns the extras of a received push intent into an AlarmLogInfoEx and files it in the alarm
 * stores. parseAlarmLog reads fields by position, copies the one alarm time into the start and
 * occur times, and lets a Pyronix extra override the type, name and id. handleAlarmLog takes that
 * parsed object plus whether the app is in the foreground. Because parsing and filing are separate
 * calls, a caller can drop a null result before filing.
 */
package com.videogo.alarm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.videogo.pyronix.bean.PyroMsgInfo;

import java.util.Collections;

import rx.Observable;
import rx.schedulers.Schedulers;
import unnamed.AlarmLogManager;
import unnamed.PyroMsgManager;

/**
 * Reads a push (the NOTIFICATION_* extras of the received broadcast) into an alarm message and
 * files it in the alarm stores.
 * NOTIFICATION_EXT is comma separated:
 * messageType,subType,deviceSerial,channelNo,alarmType,alarmTime,alarmId,picUrl,callId,callFlag
 * (missing trailing fields stay empty); NOTIFICATION_MESSAGE is the text shown. A Pyronix push
 * carries NOTIFICATION_PYRO "5,body,messageId,title" instead of the message.
 */
public final class AnalyzePushMessageManager {

    private AnalyzePushMessageManager() {
    }

    /**
     * Returns the very object parseAlarmLog builds, typed as its BaseMessageInfo base.
     */
    public static BaseMessageInfo analyzePushMessage(Context context, Intent intent) {
        return parseAlarmLog(context, intent);
    }

    /** The push as an alarm message, or null when it carries none or cannot be read. */
    public static AlarmLogInfoEx parseAlarmLog(Context context, Intent intent) {
        String ext = intent.getStringExtra("NOTIFICATION_EXT");
        String pyro = intent.getStringExtra("NOTIFICATION_PYRO");
        // Nothing to parse only when both extras are absent or empty; an empty ext alongside a
        // Pyronix extra still proceeds.
        if (TextUtils.isEmpty(ext) && TextUtils.isEmpty(pyro)) {
            return null;
        }
        // The -1 limit keeps trailing empty fields, so "1,,SN" gives three fields with an empty
        // second one. With no ext, the single empty field makes every lookup null or 0.
        String[] f = (TextUtils.isEmpty(ext) ? "" : ext).split(",", -1);
        AlarmLogInfoEx log = new AlarmLogInfoEx();
        // Any numeric field that is not an integer, for example channelNo "A1", rejects the whole
        // push with null instead of returning a partly filled log.
        try {
            log.messageType = number(f, 0);
            log.subType = number(f, 1);
            log.deviceSerial = text(f, 2);
            log.channelNo = number(f, 3);
            log.alarmType = number(f, 4);
            log.alarmTime = text(f, 5);
            log.alarmId = text(f, 6);
            log.picUrl = text(f, 7);
            log.callId = text(f, 8);
            log.callFlag = number(f, 9);
        } catch (NumberFormatException e) {
            return null;
        }
        // A push carries one time, which serves as the alarm, start and occur time alike.
        log.alarmStartTime = log.alarmTime;
        log.alarmOccurTime = log.alarmTime;
        String message = intent.getStringExtra("NOTIFICATION_MESSAGE");
        log.alarmName = message;
        // Only for device events and calls (type 3) does the shown text also become the object
        // name.
        if (log.messageType == 3) {
            log.objectName = message;
        }
        // Runs after the ext fields are read, so type 5 replaces whatever ext gave. Fields 0 and 3
        // of the Pyronix extra are not read, and missing fields become null through text().
        if (!TextUtils.isEmpty(pyro)) {
            String[] p = pyro.split(",", -1);
            log.messageType = 5;
            log.alarmName = text(p, 1);
            log.alarmId = text(p, 2);
        }
        log.notificationSound = intent.getStringExtra("NOTIFICATION_SOUND");
        return log;
    }

    /**
     * Files a received message: every message joins the full log; in the foreground it is
     * announced at once (AlarmLogManager broadcasts it), in the background it waits among the
     * recent ones for the notification. Device events also go to the event log, Pyronix messages
     * to the user's panel message store.
     */
    public static void handleAlarmLog(Context context, AlarmLogInfoEx alarmLog, boolean foreground) {
        AlarmLogManager manager = AlarmLogManager.getInstance();
        // Every message is inserted into the full log first, whatever its type or the app state.
        manager.insertAlarmLogs(Collections.singletonList(alarmLog));
        if (alarmLog.messageType == 3) {
            manager.eventLogs.add(alarmLog);
        }
        // The two paths are exclusive: a message is either announced now or kept among the recent
        // ones, never both.
        if (foreground) {
            manager.addMessageLog(context, alarmLog);
        } else {
            manager.addRecentLog(alarmLog);
        }
        if (alarmLog.messageType == 5) {
            PyroMsgInfo msg = new PyroMsgInfo();
            msg.copyFrom(alarmLog);
            PyroMsgManager pyro = PyroMsgManager.getInstance(context);
            // The panel store insert runs on the io scheduler, so handleAlarmLog returns before
            // the insert finishes.
            Observable.create(new PyroMsgManager.InsertOnSubscribe(pyro, Collections.singletonList(msg), context))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new PyroMsgManager.IgnoringSubscriber(pyro));
        }
    }

    /**
     * An index past the end and an empty field both read as null, so short pushes need no length
     * checks by the callers.
     */
    private static String text(String[] fields, int index) {
        return index < fields.length && !fields[index].isEmpty() ? fields[index] : null;
    }

    private static int number(String[] fields, int index) {
        String value = text(fields, index);
        // A missing field gives 0; the value is trimmed first, so " 3" parses as 3.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }
}
