/*
 * Lists the states one playback screen moves between, from empty through connecting, playing,
 * paused and stopped to the kinds of failure. Each constant is only a marker: the enum holds no
 * data or behaviour.
 */
package com.hikvision.hikconnect.playback.manager;

/**
 * The state of one playback screen, kept in the tag of its status view.
 */
public enum PlayBackEnum {
    /** Empty: tapping it adds a channel. */
    PLAYBACK_ADD_STATUS,
    /** Searching and connecting. */
    PLAYBACK_READY_STATUS,
    PLAYBACK_PLAYING_STATUS,
    PLAYBACK_PAUSE_STATUS,
    PLAYBACK_STOP_STATUS,
    /** Stopped by the page (leaving it, or another screen taking the single view). */
    PLAYBACK_EXTRA_STOP_STATUS,
    PLAYBACK_FAIL_STATUS,
    /** The device's stream is encrypted and the password was refused. */
    PLAYBACK_ENCTYPT_STATUS,
    PLAYBACK_NO_PERMISSION_STATUS
}
