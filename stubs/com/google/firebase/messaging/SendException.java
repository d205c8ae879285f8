// Stand-in for Firebase Cloud Messaging's SendException: why an upstream message could not be sent.
package com.google.firebase.messaging;

public final class SendException extends Exception {
    public static final int ERROR_UNKNOWN = 0, ERROR_INVALID_PARAMETERS = 1, ERROR_SIZE = 2, ERROR_TTL_EXCEEDED = 3,
            ERROR_TOO_MANY_MESSAGES = 4;
    private final int errorCode;

    public SendException(int errorCode) {
        super("send error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
