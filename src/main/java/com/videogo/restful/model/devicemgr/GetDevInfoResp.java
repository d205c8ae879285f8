/*
 * Reads the "deviceInfo" object of a successful answer as one DeviceItem, or null.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.model.BaseResponse;

public class GetDevInfoResp extends BaseResponse {
    public GetDevInfoResp() {
        super("deviceInfo", DeviceItem.class);
    }
}
