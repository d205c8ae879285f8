/*
 * Both fields are optional, so a missing element leaves 0. An answer with only statusCode 1 reads
 * as success with errorCode 0.
 */
package com.videogo.pre.http.bean.device.option.isapi.res;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ISAPI ResponseStatus (XML, or JSON with format=json): statusCode 1 is success; on failure the
 * device gives its errorCode.
 */
@Root(name = "ResponseStatus")
public class NormalIsapiRes {

    @Element(required = false)
    public int statusCode;

    @Element(required = false)
    public int errorCode;
}
