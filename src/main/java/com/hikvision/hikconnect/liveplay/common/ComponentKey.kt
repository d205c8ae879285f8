/*
 * Plain constants with no data of their own: the play windows, each bar button, the RING_ group
 * and the network state each get one key.
 */
package com.hikvision.hikconnect.liveplay.common

/**
 * Identifies a live-play component, so one component's presenter can find another's.
 */
enum class ComponentKey {
    LIVE_PLAY,
    PLAY_BUTTON,
    PLAY_ALL_BUTTON,
    CAPTURE,
    RECORD,
    AUDIO,
    INTERCOM,
    QUALITY,
    MIRROR,
    FISHEYE,
    LOCK,
    ALARM,
    PTZ,
    ZOOM,
    RING_PLAY_WINDOW,
    RING_PLAY_STATE,
    RING_CALLER_INFO,
    RING_ANSWER,
    RING_HANG_UP,
    RING_UNLOCK,
    RING_TIMER,
    RING_ROTATE,
    NETWORK_STATE
}
