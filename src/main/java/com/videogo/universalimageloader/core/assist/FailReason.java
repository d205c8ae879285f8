/*
 * Mirrors the library's reason so that listeners can get the extra type. FailType spells the
 * library's names the same way, and ImageLoader relies on this when it maps them by name.
 */
package com.videogo.universalimageloader.core.assist;

/** Why a load failed: the library's fail types plus DECRYPT_CODE_ERROR (wrong or missing key). */
public class FailReason {
    private final FailType type;
    private final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public FailType getType() {
        return type;
    }

    public enum FailType {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN, DECRYPT_CODE_ERROR
    }
}
