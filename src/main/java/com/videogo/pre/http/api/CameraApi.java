/*
 * Declares two camera calls: a form POST for batch device info and a GET of VTM info addressed by
 * serial and channel in the path.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.camera.CameraListResp;
import com.videogo.pre.http.bean.camera.VtmInfoResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import unnamed.ApiCall;

public interface CameraApi {
    /**
     * 批量查询设备信息
     */
    @FormUrlEncoded
    @POST("api/camera/infos")
    ApiCall<CameraListResp> getCameraList(@Field("serials") String serials);

    /**
     * Both path segments come from the arguments, with channelNo written as decimal text.
     */
    @GET("v3/streaming/vtm/{deviceSerial}/{channelNo}")
    ApiCall<VtmInfoResp> getVtmInfo(@Path("deviceSerial")String deviceSerial,
                                    @Path("channelNo")int channelNo);
}
