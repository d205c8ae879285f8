/*
 * Checked exception that keeps a final int code next to its message; every subclass in this
 * package passes both straight through.
 */
package com.videogo.exception;

/**
 * Root of the app's checked errors: a message and the numeric error code that the screens
 * switch on.
 */
public class BaseException extends Exception {

    private final int errorCode;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
