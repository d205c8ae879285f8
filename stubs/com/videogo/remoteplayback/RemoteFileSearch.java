// Stand-in for the remote-playback SDK's RemoteFileSearch (com.videogo.remoteplayback): the recordings of a camera on one day, asked of the cloud server (GET {server}/standin/records?serial=&channel=&date=), and where a time of that day lies on the time bar.
package com.videogo.remoteplayback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.LocalInfo;

public class RemoteFileSearch {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The time searched from, and the last second of its day. */
    public Calendar startTime;
    public Calendar stopTime;
    /** The day's recordings have been fetched into fileList. */
    public boolean searched;
    public List<RemoteFileInfo> fileList = new ArrayList<RemoteFileInfo>();

    public void setSearchDate(Calendar date) {
        startTime = (Calendar) date.clone();
        stopTime = startOfDay(date.getTimeInMillis());
        stopTime.add(Calendar.SECOND, 24 * 60 * 60 - 1);
    }

    /**
     * The time bar shows the day over viewWidth - screenWidth pixels between margins of half a
     * screen, so that the time under the middle of the screen is the one scrolled to: this is the
     * scroll offset that puts time there.
     */
    public float timeToPosition(long time, int viewWidth, int screenWidth) {
        long offset = Math.max(0, Math.min(DAY, time - dayStart(time)));
        return (float) offset * (viewWidth - screenWidth) / DAY;
    }

    /** The time under the middle of the screen at a scroll offset (see timeToPosition). */
    public Calendar positionToTime(int position, int viewWidth, int screenWidth) {
        int dayWidth = Math.max(1, viewWidth - screenWidth);
        long offset = (long) ((double) Math.max(0, Math.min(dayWidth, position)) * DAY / dayWidth);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(dayStart(System.currentTimeMillis()) + Math.min(offset, DAY - 1000));
        return time;
    }

    /** The start of the searched day, or before a search of the day of time. */
    private long dayStart(long time) {
        return startOfDay(startTime != null ? startTime.getTimeInMillis() : time).getTimeInMillis();
    }

    static Calendar startOfDay(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * The recordings of a camera's channel on a day (date yyyyMMdd) or in a month (yyyyMM), in
     * time order, from the cloud server that LocalInfo points at.
     */
    public static List<RemoteFileInfo> query(String serial, int channel, String date) throws IOException {
        URL url = new URL(LocalInfo.getServerUrl() + "/standin/records?serial=" + URLEncoder.encode(serial, "UTF-8")
                + "&channel=" + channel + "&date=" + date);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        JsonObject answer;
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            answer = JsonParser.parseReader(in).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
        JsonObject meta = answer.getAsJsonObject("meta");
        if (meta == null || meta.get("code").getAsInt() != 200) {
            throw new IOException("record search refused: " + meta);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        List<RemoteFileInfo> files = new ArrayList<RemoteFileInfo>();
        try {
            for (JsonElement element : answer.getAsJsonArray("records")) {
                JsonObject record = element.getAsJsonObject();
                RemoteFileInfo file = new RemoteFileInfo();
                file.startTime = Calendar.getInstance();
                file.startTime.setTime(format.parse(record.get("startTime").getAsString()));
                file.stopTime = Calendar.getInstance();
                file.stopTime.setTime(format.parse(record.get("stopTime").getAsString()));
                files.add(file);
            }
        } catch (ParseException e) {
            throw new IOException("bad record time", e);
        }
        files.sort((a, b) -> a.startTime.compareTo(b.startTime));
        return files;
    }
}
