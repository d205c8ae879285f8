package com.videogo.pre.http.api

import com.videogo.pre.http.bean.BaseRespV3
import com.videogo.pre.http.bean.device.TransmissionRespV3
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiCall

/**
 * <pre>
 *     desc   : 视频对讲==呼叫等业务
</pre> *
 */
interface VideoIntercomApi {

    /**
     * 更新呼叫状态
     */
    @FormUrlEncoded
    @POST("/v3/calling/updateCallingStatus")
    fun updateCallStatus(
        @Field("callingId") callingId: String,
        @Field("callStatus") callStatus: Int,
    ): ApiCall<BaseRespV3>

    /**
     * 获取呼叫状态
     *
     * @param deviceSerial 设备序列号
     */
    @GET("/v3/devconfig/v1/call/{deviceSerial}/status")
    fun getCallStatus(
        @Path("deviceSerial") deviceSerial: String,
    ): ApiCall<TransmissionRespV3>


    /**
     * 获取呼叫详情
     *
     * @param deviceSerial 设备序列号
     */
    @GET("/v3/devconfig/v1/call/{deviceSerial}/infos")
    fun getCallInfos(
        @Path("deviceSerial") deviceSerial: String,
    ): ApiCall<TransmissionRespV3>

    /**
     * 呼叫操作
     *
     * @param deviceSerial 设备序列号
     */
    @PUT("/v3/devconfig/v1/call/{deviceSerial}/operation")
    fun callOperation(
        @Path("deviceSerial") deviceSerial: String,
        @Query("cmdId") cmdId: Int,
        @Query("handler") handler: String,
    ): ApiCall<TransmissionRespV3>

    /**
     * 远程开锁
     *
     * @param deviceSerial 设备序列号
     */
    @PUT("/v3/devconfig/v1/call/{deviceSerial}/{channelNo}/remote/unlock")
    fun unlock(
        @Path("deviceSerial") deviceSerial: String,
        @Path("channelNo") channelNo: Int,
        @Query("srcId") srcId: Int,
        @Query("lockId") lockId: Int,
        @Query("userType") userType: Int,
    ): ApiCall<TransmissionRespV3>


}
