/*
 * An event object that carries either a changed alarm or only a time.
 */
package unnamed;

import com.videogo.alarm.AlarmLogInfoEx;

/** The alarm shown in the picture viewer changed: the alarm, or only its time. */
public class AlarmSelectedEvent {

    public final AlarmLogInfoEx alarm;
    public final String alarmTime;

    public AlarmSelectedEvent(AlarmLogInfoEx alarm) {
        this.alarm = alarm;
        // alarmTime is read from the alarm, so passing a null alarm throws here.
        this.alarmTime = alarm.alarmTime;
    }

    public AlarmSelectedEvent(String alarmTime) {
        // Receivers of a time-only event must check alarm for null before using it.
        this.alarm = null;
        this.alarmTime = alarmTime;
    }
}
