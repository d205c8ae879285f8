/*
 * Passes the message and the SDK's result code unchanged to BaseException, with no translation.
 */
package com.videogo.exception;

/**
 * Errors returned by the CAS client SDK, carrying the SDK's result code.
 */
public class CASClientSDKException extends BaseException {

    public CASClientSDKException(String message, int errorCode) {
        super(message, errorCode);
    }
}
