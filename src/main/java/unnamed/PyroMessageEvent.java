/*
 * Carries the alarm log entry now shown; the reference is fixed once built.
 */
package unnamed;

import com.videogo.alarm.AlarmLogInfoEx;

/** The Pyronix message shown in the picture viewer changed. */
public class PyroMessageEvent {

    public final AlarmLogInfoEx message;

    public PyroMessageEvent(AlarmLogInfoEx message) {
        this.message = message;
    }
}
