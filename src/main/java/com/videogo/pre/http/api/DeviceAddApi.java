/*
 * Retrofit interface with one form POST that looks up a device by serial when adding it, also
 * sending user type and feature code.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.device.add.SearchDeviceRes;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import unnamed.ApiCall;

/**
 * userType is sent as a string field here.
 */
public interface DeviceAddApi {

    /**
     * 添加设备，查询设备
     */
    @FormUrlEncoded
    @POST("api/device/search")
    ApiCall<SearchDeviceRes> searchDevice(@Field("deviceSerialNo") String deviceSerialNo,
                                          @Field("userType") String userType,
                                          @Field("featureCode") String featureCode);
}
