/*
 * Builds its message from the result code alone, so the message and getErrorCode carry the same
 * number.
 */
package com.videogo.exception;

/**
 * A call operation that the device answered with a result code other than success.
 */
public class VideoIntercomException extends BaseException {

    public VideoIntercomException(int errorCode) {
        super("video intercom error " + errorCode, errorCode);
    }
}
