/*
 * Passes the message and error code unchanged to BaseException.
 */
package com.videogo.exception;

/**
 * Errors found in the app's own checks of its input, such as a missing serial.
 */
public class ExtraException extends BaseException {

    public ExtraException(String message, int errorCode) {
        super(message, errorCode);
    }
}
