/*
 * Formats dates and calendars as fixed-layout text and cuts a date back to the start of its day,
 * all in the device's default time zone. Each call builds its own SimpleDateFormat, because that
 * class keeps mutable state and one shared instance would garble text formatted on several threads
 * at once.
 */
package com.videogo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts.
 */
public final class DateTimeUtil {

    private DateTimeUtil() {
    }

    /** The date in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
    public static String formatDate(Date date, String pattern) {
        // Locale.US keeps digits and month names the same whatever the phone's language.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** An instant as ISO 8601 local time with the zone offset, e.g. 2020-01-02T03:04:05+0800 (ISAPI searches). */
    public static String toIsoTime(long millis) {
        // The Z letter writes the default zone's offset without a colon, such as +0800 or -0500.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(millis));
    }

    /** The start (00:00:00) of date's day. */
    public static Calendar toCalendar(Date date) {
        // A new Calendar in the default zone, so the start of the day is local midnight, not UTC
        // midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** The day, e.g. 2024-05-01. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** The day and time, e.g. 2024-05-01 08:15:00; "null" for none. */
    public static String formatDateTime(Calendar calendar) {
        return calendar == null ? "null" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }

    /** The time of day, e.g. 08:15:00. */
    public static String formatTime(Calendar calendar) {
        // Needs a calendar; only formatDateTime maps null to text.
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(calendar.getTime());
    }
}
