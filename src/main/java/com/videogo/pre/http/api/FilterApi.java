package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.message.FilterListResp;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiCall;

/**
 * Alarm list queries, paged by count and time.
 */
public interface FilterApi {

    /**
     * 查询告警信息列表
     *
     * @param limit     分页大小
     * @param queryType 查询类型
     * @param lastTime  分页时间
     */
    @GET("/v3/alarms")
    ApiCall<FilterListResp> getAlarms(@Query("limit") int limit, @Query("queryType") int queryType,
                                      @Query("lastTime") String lastTime);


    /***
     * 根据条件筛选
     * @param limit     分页大小
     * @param queryType 查询类型
     * @param alarmType 告警类型
     * @param deviceSerial  设备序列号
     * @param alarmStart    告警开始时间
     * @param alarmEnd      告警结束时间
     */
    @GET("/v3/alarms/advanced")
    ApiCall<FilterListResp> getAlarmBySerialAndTime(@Query("limit") int limit, @Query("queryType") int queryType,
                                                    @Query("alarmType") int alarmType, @Query("deviceSerial") String deviceSerial,
                                                    @Query("alarmStart") String alarmStart, @Query("alarmEnd") String alarmEnd,
                                                    @Query("offset") int offset);
}
