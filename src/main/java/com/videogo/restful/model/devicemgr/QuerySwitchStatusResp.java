/*
 * Reads the "switchStatusInfos" array as a List of DeviceSwitchStatus. The TypeToken keeps the
 * element type for Gson, and an absent array gives null.
 */
package com.videogo.restful.model.devicemgr;

import com.google.gson.reflect.TypeToken;
import com.videogo.restful.bean.resp.DeviceSwitchStatus;
import com.videogo.restful.model.BaseResponse;

import java.util.List;

public class QuerySwitchStatusResp extends BaseResponse {
    public QuerySwitchStatusResp() {
        super("switchStatusInfos", new TypeToken<List<DeviceSwitchStatus>>() { }.getType());
    }
}
