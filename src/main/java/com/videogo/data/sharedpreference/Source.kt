/*
 * Maps a URI's first path segment to a Source, and fromValue throws NoSuchElementException for
 * anything but "app".
 */
package com.videogo.data.sharedpreference

/**
 * Whose preferences a provider URI names; its value is the URI's first path segment.
 */
enum class Source(val value: String) {
    APP("app");

    companion object {
        @JvmStatic
        fun fromValue(value: String): Source = values().first { it.value == value }
    }
}
