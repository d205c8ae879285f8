package com.videogo.pre.http.bean;

/**
 * Base of the responses of the older "api/..." endpoints. Their "resultCode" (the string "0" on
 * success) is checked by ResponseConverters before a bean reaches its caller.
 */
public class BaseResp {
}
