/*
 * Passes the message and error code unchanged to BaseException, with no translation.
 */
package com.videogo.exception;

/**
 * Errors of the app's own player and device state, such as no player or a recording in progress.
 */
public class InnerException extends BaseException {

    public InnerException(String message, int errorCode) {
        super(message, errorCode);
    }
}
