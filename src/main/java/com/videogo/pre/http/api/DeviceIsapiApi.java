package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.device.TransmissionResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import unnamed.ApiCall;

/**
 * The ISAPI pass-through of DeviceApi, on its own while DeviceApi waits for its device-list
 * models: the cloud hands transmissionData (request line, CRLF and body) to the device and
 * returns the device's answer text as data.
 */
public interface DeviceIsapiApi {

    @FormUrlEncoded
    @POST("api/device/isapi")
    ApiCall<TransmissionResp> isapi(@Field("subSerial") String subSerial, @Field("cmdId") int cmdId,
                                    @Field("transmissionData") String transmissionData);
}
