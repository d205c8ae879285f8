/*
 * Reads the whole successful answer, not one key of it, as AddData.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.resp.AddData;
import com.videogo.restful.model.BaseResponse;

public class AddDevResp extends BaseResponse {
    public AddDevResp() {
        super(null, AddData.class);
    }
}
