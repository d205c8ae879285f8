/*
 * Singleton over the shared alarm-log list. init records the current user id and empties the list
 * when a different user was recorded before. getAlarmLogs copies matching entries out under the
 * list's own lock, clearAlarmLogs empties the list for the recorded user, and refresh broadcasts
 * the reload action.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm-log side of the device SDK: the pushed alarm logs of the logged-in user (held in
 * AlarmLogManager's full log), read per device and cleared on demand; refresh tells the message
 * screens to reload.
 */
public final class SdkInitializer {

    private static final SdkInitializer instance = new SdkInitializer();

    private String userId;

    public static SdkInitializer getInstance() {
        return instance;
    }

    /** Starts for the logged-in user; another user's logs from before are dropped. */
    public synchronized void init(Context context) throws VideoGoNetSDKException {
        String current = LocalInfo.getInstance().userId;
        // Only a change from a known user clears. On the first call userId is null and earlier
        // logs stay. Example: recorded "a" and current "b" clears, while current "a" keeps them.
        if (userId != null && !TextUtils.equals(userId, current)) {
            AlarmLogManager.getInstance().clearAllLogs();
        }
        userId = current;
    }

    public synchronized List<AlarmLogInfoEx> getAlarmLogs(String deviceSerial) {
        List<AlarmLogInfoEx> logs = new ArrayList<>();
        // Holds the list's monitor during the walk; callers get a new list they may change without
        // touching the shared one.
        synchronized (AlarmLogManager.getInstance().allLogs) {
            for (AlarmLogInfoEx log : AlarmLogManager.getInstance().allLogs) {
                // An empty or null serial returns every log; otherwise the serial is matched
                // ignoring case.
                if (TextUtils.isEmpty(deviceSerial) || deviceSerial.equalsIgnoreCase(log.deviceSerial)) {
                    logs.add(log);
                }
            }
        }
        return logs;
    }

    public synchronized void clearAlarmLogs(String userId) {
        // Before init has recorded a user, any id clears.
        if (this.userId == null || TextUtils.equals(this.userId, userId)) {
            AlarmLogManager.getInstance().clearAllLogs();
        }
    }

    public void refresh(Context context) {
        context.sendBroadcast(new Intent("com.vedeogo.action.MESSAGE_REFRESH_ACTION"));
    }
}
