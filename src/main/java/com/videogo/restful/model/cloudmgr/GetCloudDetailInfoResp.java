/*
 * Reads the "cloudFiles" array of a successful answer as a List of CloudFile; a missing or null
 * array yields null.
 */
package com.videogo.restful.model.cloudmgr;

import com.google.gson.reflect.TypeToken;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.model.BaseResponse;

import java.util.List;

public class GetCloudDetailInfoResp extends BaseResponse {
    public GetCloudDetailInfoResp() {
        super("cloudFiles", new TypeToken<List<CloudFile>>() { }.getType());
    }
}
