package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.device.QueryMotionDetectAreaResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The motion-area and HiDDNS calls of DeviceApi, on their own while DeviceApi waits for its
 * device-list models.
 */
public interface DeviceConfigApi {

    @FormUrlEncoded
    @POST("api/device/configMotionDetectArea")
    Observable<BaseResp> configMotionDetectArea(@Field("subSerial") String deviceSerial,
                                                @Field("channelNo") int channelNo,
                                                @Field("width") int width,
                                                @Field("height") int height,
                                                @Field("area") String area);

    @FormUrlEncoded
    @POST("api/device/queryMotionDetectArea")
    Observable<QueryMotionDetectAreaResp> queryMotionDetectArea(@Field("subSerial") String subSerial,
                                                                @Field("channelNo") int channelNo);

    @FormUrlEncoded
    @POST("api/device/hiddns/config")
    Observable<BaseResp> setHiddnsConfig(@Field("subSerial") String subSerial,
                                         @Field("domain") String domain,
                                         @Field("upnp") int upnp,
                                         @Field("cmdPort") int cmdPort,
                                         @Field("httpPort") int httpPort);
}
