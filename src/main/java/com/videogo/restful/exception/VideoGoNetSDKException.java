/*
 * Extends BaseException with one optional payload, the object, and every constructor ends in the
 * three-argument form that sets it. PaserProxy throws this exception with the bean read from a
 * failed answer, so a caller can still look at what the server sent. The no-argument form leaves
 * the message and object null and the code 0.
 */
package com.videogo.restful.exception;

import com.videogo.exception.BaseException;

/**
 * A failed call to the cloud server. The error code is 100000 plus the server's code (for
 * example server code 1100 is 101100), or one of the app's own codes such as 99991 (network)
 * and 99997 (no session). The object is the parsed response that carried the error, if any.
 */
public class VideoGoNetSDKException extends BaseException {

    private Object object;

    public VideoGoNetSDKException() {
        this(null, 0, null);
    }

    public VideoGoNetSDKException(String message, int errorCode) {
        this(message, errorCode, null);
    }

    public VideoGoNetSDKException(String message, int errorCode, Object object) {
        super(message, errorCode);
        this.object = object;
    }

    /** The text and kind arguments of this form are not read by any caller. */
    public VideoGoNetSDKException(String message, int errorCode, String text, int kind, Object object) {
        this(message, errorCode, object);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
