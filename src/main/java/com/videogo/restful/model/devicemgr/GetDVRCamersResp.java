/*
 * Reads the "cameraInfos" array as a List of CameraItem through a TypeToken; an absent array
 * yields null.
 */
package com.videogo.restful.model.devicemgr;

import com.google.gson.reflect.TypeToken;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.model.BaseResponse;

import java.util.List;

public class GetDVRCamersResp extends BaseResponse {
    public GetDVRCamersResp() {
        super("cameraInfos", new TypeToken<List<CameraItem>>() { }.getType());
    }
}
