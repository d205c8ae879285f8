/*
 * Passes the message and the SDK's error code unchanged to BaseException.
 */
package com.videogo.exception;

/**
 * Errors returned by the HCNetSDK, carrying the SDK's error code.
 */
public class HCNetSDKException extends BaseException {

    public HCNetSDKException(String message, int errorCode) {
        super(message, errorCode);
    }
}
