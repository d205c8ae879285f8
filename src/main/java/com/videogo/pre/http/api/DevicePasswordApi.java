/*
 * Retrofit declaration of the request for a device's password reset code.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.device.reset.ResetCodeResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import unnamed.ApiCall;

/** A device's password reset, asked by the account that owns the device. */
public interface DevicePasswordApi {

    /**
     * Both values go as form fields, resetRequest passed as given, and the reply is read into
     * ResetCodeResp.
     */
    @FormUrlEncoded
    @POST("api/device/password/reset/code")
    ApiCall<ResetCodeResp> getResetCode(@Field("deviceSerialNo") String deviceSerialNo,
                                        @Field("resetRequest") String resetRequest);
}
