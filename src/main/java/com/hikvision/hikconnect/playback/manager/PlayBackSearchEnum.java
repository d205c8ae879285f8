/*
 * Lists the outcomes of one screen's recording search, from not started and searching to found,
 * failed, empty or no card.
 */
package com.hikvision.hikconnect.playback.manager;

/**
 * Where the search of a screen's recordings of the day stands.
 */
public enum PlayBackSearchEnum {
    PLAYBACK_SEARCH_INIT,
    PLAYBACK_SEARCHING,
    PLAYBACK_SEARCH_SUCCESS,
    PLAYBACK_SEARCH_FAIL,
    /** The day has no recording. */
    PLAYBACK_SEARCH_NONE,
    /** The device has no storage card to record on. */
    PLAYBACK_NO_CARD
}
