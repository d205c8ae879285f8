/*
 * A plain holder of one recording's start and stop times, both public and mutable Calendar fields.
 */
package unnamed;

import java.util.Calendar;

/**
 * One recording of a local device's channel, from its start to its stop, as the device's
 * search lists it in the channel's record list.
 */
public class LocalRecordInfo {
    public Calendar startTime;
    public Calendar stopTime;
}
