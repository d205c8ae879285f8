/*
 * Maps a URI's last path segment to an EncryptType, and fromValue throws NoSuchElementException
 * for any value but "none".
 */
package com.videogo.data.sharedpreference

/**
 * How the values of a preference file are stored; its value is the URI's last path segment.
 */
enum class EncryptType(val value: String) {
    NONE("none");

    companion object {
        @JvmStatic
        fun fromValue(value: String): EncryptType = values().first { it.value == value }
    }
}
