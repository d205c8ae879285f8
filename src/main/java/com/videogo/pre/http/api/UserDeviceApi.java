package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.device.UserDeviceResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import unnamed.ApiCall;

/**
 * ISAPI commands sent to a user's device through the v3 user-device endpoint.
 */
public interface UserDeviceApi {

    /**
     * @param apiKey  command key, for example "100044" for a door command
     * @param apiData request line, CRLF and body of the ISAPI command
     */
    @FormUrlEncoded
    @POST("v3/userdevices/v1/isapi")
    ApiCall<UserDeviceResp> isapi(@Field("deviceSerial") String deviceSerial,
                                  @Field("channelNo") int channelNo,
                                  @Field("apiKey") String apiKey,
                                  @Field("apiData") String apiData);
}
