/*
 * v3 reply bean of UserDeviceApi.isapi, holding the device's reply as unparsed text.
 */
package com.videogo.pre.http.bean.device;

import com.videogo.pre.http.bean.BaseRespV3;

/**
 * Answer of an ISAPI command sent through the user-device endpoint; data is the device's XML reply.
 */
public class UserDeviceResp extends BaseRespV3 {

    public String data;
}
