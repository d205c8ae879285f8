package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.pre.http.bean.message.CallingCountResp;
import com.videogo.pre.http.bean.message.CallingListResp;
import com.videogo.pre.model.message.CallingInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import unnamed.ApiCall;

/**
 * 通话相关api
 */
public interface CallingApi {

    /**
     * 获取 用户留言通话记录条数
     */
    @GET("/v3/calling/countByUser")
    ApiCall<CallingCountResp> getCallingCountByUser(@Query("msgStatus") int msgStatus);

    /**
     * 获取 用户留言通话记录列表，分页
     */
    @GET("/v3/calling/listByUser")
    ApiCall<CallingListResp> getUserCallingList(@Query("leastTime") String leastTime,
                                                @Query("msgStatus") int msgStatus,
                                                @Query("pageSize") int pageSize);

    /**
     * 获取 留言通话记录详情
     */
    @GET("/v3/calling/{callingId}")
    ApiCall<CallingInfo> getCallingDetail(@Path("callingId") String callingId);

    /**
     * 获取 指定设备留言通话条数
     */
    @GET("/v3/calling/{deviceSerial}/count")
    ApiCall<BaseRespV3> getUserCallingLogCount(@Path("deviceSerial") String deviceSerial,
                                               @Query("msgStatus") int msgStatus);

    /**
     * 获取 指定设备留言通话记录列表，分页
     */
    @GET("/v3/calling/{deviceSerial}/list")
    ApiCall<CallingListResp> getDeviceCallingList(@Path("deviceSerial") String deviceSerial,
                                                  @Query("leastTime") String leastTime,
                                                  @Query("msgStatus") int msgStatus,
                                                  @Query("pageSize") int pageSize);

    /**
     * 更新用户下所有留言的状态
     */
    @FormUrlEncoded
    @POST("/v3/calling/updateAllMsgStatus")
    ApiCall<BaseRespV3> updateAllMsgStatus(@Field("msgStatus") int msgStatus);

    /**
     * 批量 修改留言状态
     */
    @FormUrlEncoded
    @POST("/v3/calling/updateMsgStatusByIds")
    ApiCall<BaseRespV3> updateMsgStatusByIds(@Field("msgStatus") int msgStatus,
                                             @Field("callingIds") String callingIds);

    /**
     *  更新单条通话状态
     */
    @FormUrlEncoded
    @POST("/v3/calling/updateCallingStatus")
    ApiCall<BaseRespV3> updateCallingStatus(@Field("callingId") String callingId,
                                            @Field("callStatus") int callStatus);

    /**
     *  通话免打扰
     */
    @FormUrlEncoded
    @PUT("/v3/calling/{deviceSerial}/nodisturb")
    Observable<BaseRespV3> callingNoDisturb(@Path("deviceSerial") String deviceSerial,
                                            @Field("switchStatus") int switchStatus);

}
