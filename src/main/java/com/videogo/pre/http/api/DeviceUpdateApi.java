/*
 * Retrofit calls for firmware updates: a per-device package lookup by firmware code and serial,
 * and a fetch of an update info file.
 */
package com.videogo.pre.http.api;

import com.google.gson.JsonObject;
import com.videogo.pre.http.bean.device.update.DeviceUpdatePackageResp;

import retrofit2.http.GET;
import retrofit2.http.Path;

import unnamed.ApiCall;

/**
 * The info file is parsed only into a generic Gson JsonObject, so reading its fields is left to
 * callers.
 */
public interface DeviceUpdateApi {

    /**
     * 查询设备升级包信息
     */
    @GET("v3/packages/{firmwareCode}/{deviceSerial}")
    ApiCall<DeviceUpdatePackageResp> getDeviceUpdatePackage(@Path("firmwareCode") String firmwareCode,
                                                            @Path("deviceSerial") String deviceSerial);
    /**
     * 查询设备升级信息 (on the app's server, like the other calls)
     */
    @GET("public/DeviceUpdate/DeviceUpdate.txt")
    ApiCall<JsonObject> getDeviceUpdateInfo();
}
