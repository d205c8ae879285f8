/*
 * Wraps stream-client errors and maps their detail codes into the app's range.
 */
package com.videogo.exception;

/**
 * Errors of the stream client. Its detail codes are small numbers, which the app shows in the
 * 380000 range (for example detail 355 is 380355).
 */
public class EZStreamClientException extends BaseException {

    public EZStreamClientException(String message, int errorCode) {
        super(message, errorCode);
    }

    public static int convertErrorCode(int detail) {
        // Only 1 to 99999 are shifted. 0, negative codes and codes of 100000 or more, such as
        // 380355, pass through unchanged.
        return detail > 0 && detail < 100000 ? 380000 + detail : detail;
    }
}
