/*
 * Reads the whole answer as a CamerasAndDevices page. It then copies the answer's keys object into
 * the page's transient field, which Gson leaves unset.
 */
package com.videogo.restful.model.cameramgr;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.videogo.restful.bean.resp.CamerasAndDevices;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONObject;

/** A page of devices with their cameras and P2P keys (device page lists, camera infos). */
public class GetCamerasAndDevicesResp extends BaseResponse {
    public GetCamerasAndDevicesResp() {
        super(null, CamerasAndDevices.class);
    }

    @Override
    public Object paser(JsonObject json) throws Exception {
        CamerasAndDevices page = (CamerasAndDevices) super.paser(json);
        // Only an object counts; a missing or non-object keys value leaves page.keys null.
        JsonElement keys = json.get("keys");
        if (keys != null && keys.isJsonObject()) {
            // Converted to org.json by a text round trip, because the page exposes an org.json
            // JSONObject.
            page.keys = new JSONObject(keys.toString());
        }
        return page;
    }
}
