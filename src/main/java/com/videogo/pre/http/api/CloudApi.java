/*
 * Declares the cloud-storage endpoints as form-encoded POSTs that return Rx observables. They
 * cover reading a device's cloud-storage info, picking a stream server by ISP type, searching
 * stored files page by page within a time range, finding dates that have recordings and switching
 * cloud storage on or off. Each argument becomes one form field, and ints are sent as decimal
 * text.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.cloud.CloudDeviceResp;
import com.videogo.pre.http.bean.cloud.CloudFileListResp;
import com.videogo.pre.http.bean.cloud.DayListResp;
import com.videogo.pre.http.bean.cloud.StreamServerResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * startTime, endTime and searchDate are plain strings passed through without formatting here, and
 * enable is an int field rather than a boolean, so callers choose the exact values sent.
 */
public interface CloudApi {

    /**
     * 查询云存储设备信息
     */
    @FormUrlEncoded
    @POST("api/cloud/cloudDevice/get")
    Observable<CloudDeviceResp> getCloudDevice(@Field("serial") String serial, @Field("channelNo") int channelNo);

    /**
     * 查询可用的流媒体服务
     */
    @FormUrlEncoded
    @POST("api/cloud/streamServer/get")
    Observable<StreamServerResp> getStreamServer(@Field("ispType") int ispType);

    /**
     * 云存储文件检索
     */
    @FormUrlEncoded
    @POST("api/cloud/files/get")
    Observable<CloudFileListResp> getCloudFiles(@Field("fileType") int fileType,
                                                  @Field("deviceSerial") String deviceSerial,
                                                  @Field("channelNo") int channelNo,
                                                  @Field("startTime") String startTime,
                                                  @Field("endTime") String endTime,
                                                  @Field("pageStart") int pageStart,
                                                  @Field("pageSize") int pageSize);

    /**
     * 检索有云存储录像的日期
     */
    @FormUrlEncoded
    @POST("api/cloud/hasDateTime/search")
    Observable<DayListResp> searchHasCloudDays(@Field("deviceSerial") String deviceSerial,
                                                 @Field("channelNo") int channelNo,
                                                 @Field("fileType") int fileType,
                                                 @Field("searchDate") String searchDate);

    /**
     * 开启关闭云存储
     */
    @FormUrlEncoded
    @POST("api/cloud/device/enable")
    Observable<BaseResp> enableCloud(@Field("deviceSerial") String deviceSerial,
                                       @Field("channelNo") int channelNo,
                                       @Field("enable") int enable);
}
