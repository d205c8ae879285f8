/*
 * Turns a month into a year-month key, asks RemoteFileSearch for that month's files of one
 * channel, and collects the day each file starts on. The device variant only resolves the serial
 * and defers to the serial variant. Both are static, so callers need not go through the instance.
 */
package unnamed;

import com.videogo.device.DeviceInfoEx;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.remoteplayback.RemoteFileSearch;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Which days of a month a camera has recordings on, for the record calendar: searched by the
 * camera's serial, or through its device.
 */
public final class PlaybackRecordSearcher {

    private static final PlaybackRecordSearcher INSTANCE = new PlaybackRecordSearcher();

    public static PlaybackRecordSearcher getInstance() {
        return INSTANCE;
    }

    /** The days of month (1-31) of the month of month with recordings of the serial's channel. */
    public static Set<Integer> searchRecordDaysBySerial(String serial, int channelNo, Date month) throws IOException {
        // A sorted set, so several files on one day give that day once, and days come out in
        // ascending order.
        Set<Integer> days = new TreeSet<Integer>();
        // Created on each call because SimpleDateFormat is not thread-safe; Locale.US keeps the
        // digits ASCII, giving four year digits then two month digits in the default time zone.
        String yearMonth = new SimpleDateFormat("yyyyMM", Locale.US).format(month);
        for (RemoteFileInfo file : RemoteFileSearch.query(serial, channelNo, yearMonth)) {
            days.add(file.startTime.get(Calendar.DAY_OF_MONTH));
        }
        return days;
    }

    /** The same through the device: none for a device that is not known. */
    public static Set<Integer> searchRecordDaysByDevice(DeviceInfoEx device, int channelNo, Date month) throws IOException {
        return device == null ? new TreeSet<Integer>() : searchRecordDaysBySerial(device.getDeviceSerial(), channelNo, month);
    }
}
