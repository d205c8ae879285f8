/*
 * Reads the "deviceStatus" object as one DevStatus; an absent or null object gives null.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.resp.DevStatus;
import com.videogo.restful.model.BaseResponse;

public class GetDevStatusResp extends BaseResponse {
    public GetDevStatusResp() {
        super("deviceStatus", DevStatus.class);
    }
}
