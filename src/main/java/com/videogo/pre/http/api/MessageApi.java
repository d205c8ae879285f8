/*
 * Retrofit declarations for deleting alarm messages or marking them read, either all at once or by
 * id.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import unnamed.ApiCall;

/**
 * Deleting alarm messages and marking them read; several ids travel as one comma-separated value.
 */
public interface MessageApi {

    @POST("api/alarm/deleteAll")
    ApiCall<BaseResp> deleteAllAlarm();

    @FormUrlEncoded
    @POST("api/alarm/delete")
    ApiCall<BaseResp> deleteAlarm(@Field("alarmIds") String alarmIds);

    @POST("api/alarm/readAll")
    ApiCall<BaseResp> setAllAlarmRead();

    @FormUrlEncoded
    @POST("api/alarm/read")
    ApiCall<BaseResp> setAlarmRead(@Field("alarmIds") String alarmIds);
}
