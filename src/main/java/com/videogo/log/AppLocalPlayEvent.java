/*
 * Records one local play as a loggable event whose JSON keys come from the SerializedName
 * annotations. The start time is stamped when the object is built. b and a turn later timestamps
 * into first-picture cost and duration, measured from that start. d, e and g are public fields set
 * directly.
 */
package com.videogo.log;

import com.google.gson.annotations.SerializedName;
import com.oblatix.ezvizlog.HCEvent;

/**
 * One NetSDK (local or HC) play, logged as app_local_play: what was played, when it showed or
 * failed, and at what size.
 */
public class AppLocalPlayEvent extends HCEvent {
    @SerializedName("type")
    public final int type;
    @SerializedName("sn")
    public final String deviceSerial;
    @SerializedName("cn")
    public final int channelNo;
    @SerializedName("src")
    public final int playSource;
    @SerializedName("st")
    public final long startTime = System.currentTimeMillis();
    /** Milliseconds to the first picture. */
    @SerializedName("ft")
    public long firstFrameCost;
    /** Milliseconds played. */
    @SerializedName("dur")
    public long duration;
    /** 1 when the play failed or was stopped before it showed. */
    @SerializedName("r")
    public int d;
    @SerializedName("ec")
    public int e;
    /** Picture size, "width*height". */
    @SerializedName("res")
    public String g;

    public AppLocalPlayEvent(int type, String deviceSerial, int channelNo, int playSource) {
        super("app_local_play");
        this.type = type;
        this.deviceSerial = deviceSerial;
        this.channelNo = channelNo;
        this.playSource = playSource;
    }

    /** The play ended at time. */
    public void a(long time) {
        // time must use the same clock as System.currentTimeMillis; ending 2500 ms after the start
        // sets duration to 2500.
        duration = time - startTime;
    }

    /** The first picture showed at time. */
    public void b(long time) {
        // Measured from the same start time, so a picture at 300 ms after the start gives 300.
        firstFrameCost = time - startTime;
    }
}
