/*
 * Holds one page of the device list as Gson fills it through BaseResponse, each field taking the
 * JSON key named in its @JsonModel. Gson skips the transient keys field, so
 * GetCamerasAndDevicesResp fills it afterwards.
 */
package com.videogo.restful.bean.resp;

import org.json.JSONObject;

import java.util.List;

import unnamed.JsonModel;

/** One page of the device list: its cameras, its devices, their P2P keys by serial, last page. */
public class CamerasAndDevices {
    @JsonModel(name = "cameraInfos")
    private List<CameraItem> cameraItemList;
    @JsonModel(name = "deviceInfos")
    private List<DeviceItem> deviceItemList;
    @JsonModel(name = "isStop")
    private boolean stop;
    /** {serial: {"version": n, "plainText": key}}; set apart from the beans. */
    public transient JSONObject keys;

    public List<CameraItem> getCameraItemList() {
        return cameraItemList;
    }

    public List<DeviceItem> getDeviceItemList() {
        return deviceItemList;
    }

    /**
     * Null when the answer carried no keys object.
     */
    public JSONObject getKeys() {
        return keys;
    }

    public boolean isStop() {
        return stop;
    }
}
