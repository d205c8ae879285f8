/*
 * Writes one JSON log line per counted action, with the event id put in as a bare number.
 */
package unnamed;

import com.oblatix.ezvizlog.OblatixLog;

/** Counts a user action by its statistics id: one "app_stat" event in the app's event log. */
public final class StatUtil {

    private StatUtil() {
    }

    public static void onEvent(int eventId) {
        OblatixLog.log("{\"systemName\":\"app_stat\",\"eventId\":" + eventId + "}");
    }
}
