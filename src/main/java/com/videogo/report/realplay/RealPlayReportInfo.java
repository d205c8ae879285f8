/*
 * Collects one live play's figures in public fields, its timing through a(long) and a(), and
 * per-link statistics through a(ArrayList); b then builds the strings to send. b reads every value
 * at call time, so calling it before a() leaves endTime 0 and gives a duration of 0.
 */
package com.videogo.report.realplay;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Statistics of one live play, sent as a group of events when it stops: the play itself, then
 * one event per stream link.
 */
public class RealPlayReportInfo {
    /** Device model. */
    public String o;
    /** Device serial and channel. */
    public String f;
    public int g;
    /** Stream: 0 main (HD), 1 standard, 2 basic, 3 other. */
    public int p;
    /** Picture height and width. */
    public int q;
    /**
     * b sends this field as "w" and q as "h".
     */
    public int r;
    /** 1 when the play showed a picture, 0 when it failed. */
    public int s = 1;
    /** 1 when a network was there at the end. */
    public int t;
    /** The stream client's own statistics (JSON). */
    public String u;
    /**
     * endTime comes from System.currentTimeMillis, so startTime must be given on the same
     * millisecond clock for "dur" to mean anything.
     */
    private long startTime;
    private long endTime;
    private final List<String> links = new ArrayList<String>();

    /** The play starts (again) at time. */
    public void a(long time) {
        startTime = time;
    }

    /** The play ends now. */
    public void a() {
        endTime = System.currentTimeMillis();
    }

    /** The stream client's statistics of each link. */
    public void a(ArrayList<String> linkStatistics) {
        // Replaces rather than appends: a second call drops the earlier links, and a null argument
        // leaves the list empty.
        links.clear();
        if (linkStatistics != null) {
            links.addAll(linkStatistics);
        }
    }

    /** The events to send: the play's, then each link's. */
    public String[] b() {
        JsonObject play = new JsonObject();
        play.addProperty("systemName", "app_real_play");
        play.addProperty("model", o);
        play.addProperty("sn", f);
        play.addProperty("cn", g);
        play.addProperty("stream", p);
        play.addProperty("w", r);
        play.addProperty("h", q);
        play.addProperty("ok", s);
        play.addProperty("net", t);
        // Clamped at 0: start 5000 with end 0 gives max(0, -5000) = 0, and start 1000 with end
        // 4500 gives 3500.
        play.addProperty("dur", Math.max(0, endTime - startTime));
        play.addProperty("root", u);
        // One slot for the play plus one per link: two links give an array of three, with the play
        // event first.
        String[] events = new String[links.size() + 1];
        events[0] = play.toString();
        for (int i = 0; i < links.size(); i++) {
            // Link statistics are passed through as given, without being parsed or wrapped.
            events[i + 1] = links.get(i);
        }
        return events;
    }
}
