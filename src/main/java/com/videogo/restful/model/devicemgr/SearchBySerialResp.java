/*
 * Reads the "searchDevice" object as one SearchDevice, which convToSearchDeviceInfo later copies.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.resp.SearchDevice;
import com.videogo.restful.model.BaseResponse;

public class SearchBySerialResp extends BaseResponse {
    public SearchBySerialResp() {
        super("searchDevice", SearchDevice.class);
    }
}
