/*
 * Holds the status parts shared by v3 response beans; subclasses add their own data fields
 * alongside.
 */
package com.videogo.pre.http.bean;

/**
 * Base of the responses of the "v3/..." endpoints: a meta block whose code is 200 on success.
 * httpCode is set when the server answered with an HTTP error status.
 */
public class BaseRespV3 {

    public Meta meta;

    public int httpCode;

    public static class Meta {
        public int code;
    }
}
