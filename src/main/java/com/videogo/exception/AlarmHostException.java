/*
 * Passes the host's message and error code unchanged to BaseException.
 */
package com.videogo.exception;

/**
 * Errors returned by an alarm host (access control) command.
 */
public class AlarmHostException extends BaseException {

    public AlarmHostException(String message, int errorCode) {
        super(message, errorCode);
    }
}
