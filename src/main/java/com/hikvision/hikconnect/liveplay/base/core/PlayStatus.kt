/*
 * These values pick the window caption in LivePlayView.refresh; PLAY alone shows no text.
 */
package com.hikvision.hikconnect.liveplay.base.core

/**
 * State of one play window: nothing playing, starting, playing, failed, or waiting for the
 * device's stream password.
 */
enum class PlayStatus {
    STOP,
    LOADING,
    PLAY,
    FAIL,
    ENCRYPT
}
