// Stand-in for the remote-playback SDK's RemotePlayBackHelper (com.videogo.remoteplayback; its members keep the one-letter names the code calls): starts, pauses, resumes and stops a PlayBackSession, and captures or records its stream.
package com.videogo.remoteplayback;

import android.content.Context;
import android.content.res.Resources;

import com.videogo.widget.CustomRect;

import java.util.Calendar;

import unnamed.PlayBackSession;

public class RemotePlayBackHelper {

    public RemotePlayBackHelper(Context context) {
    }

    /**
     * Starts the session: searches its day and plays from time, or from file's start when a file
     * is given. The stand-in's streams are not encrypted, so the verify code is not needed.
     */
    public void a(PlayBackSession session, String verifyCode, Calendar time, RemoteFileInfo file) {
        session.start(file != null ? file.startTime : time);
    }

    /** Stops the session. */
    public void e(PlayBackSession session) {
        session.stop();
    }

    /** Pauses the session. */
    public void d(PlayBackSession session) {
        session.pause(true);
    }

    /** Resumes the session (message 206). */
    public void c(PlayBackSession session) {
        session.pause(false);
    }

    /** Captures a picture (message 202 with its path, or 203). */
    public void a(PlayBackSession session) {
        session.capture();
    }

    /** Starts recording (message 209 with its path, or 210); the watermark picture is not drawn in. */
    public void a(PlayBackSession session, Resources resources, int watermarkResId) {
        session.startRecord();
    }

    /** Stops recording. */
    public void b(PlayBackSession session) {
        session.stopRecord();
    }

    /** Shows only part of the picture when enabled; the stand-in shows no picture, so there is nothing to change. */
    public void a(PlayBackSession session, boolean enable, CustomRect surfaceRect, CustomRect zoomRect) {
    }
}
