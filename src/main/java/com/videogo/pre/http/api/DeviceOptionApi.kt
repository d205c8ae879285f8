/*
 * Declares Retrofit endpoints for device operations: checking whether a device is being shared,
 * checking whether it can be transferred, transferring it to another account with a verification
 * code, and adding it to a whitelist. Each call returns an ApiCall. The first three put the serial
 * in the path, and the whitelist call sends it in a form body.
 */
package com.videogo.pre.http.api

import com.videogo.pre.http.bean.BaseRespV3
import com.videogo.pre.http.bean.device.option.DeviceAddWhiteListRes
import com.videogo.pre.http.bean.device.option.DeviceTransableResp
import com.videogo.pre.http.bean.device.option.DeviceTransferResp
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiCall

/**
 * checkDeviceTransmitable sends checkShare=true unless told otherwise, while transferDevice's
 * transShare has no default, so every caller must choose it. The whitelist path has no leading
 * slash, so Retrofit resolves it relative to the base URL's path instead of its host.
 */
interface DeviceOptionApi {

    /**
     * 检测设备是否在分享中
     * @param deviceSerial 设备序列号
     */
    @GET("/v3/share/check/{deviceSerial}")
    fun checkDeviceIsSharing(
        @Path("deviceSerial") deviceSerial: String,
    ): ApiCall<BaseRespV3>

    /**
     * 检测设备是否可转移
     * @param deviceSerial 设备序列号
     * @param targetAccount 目标用户账号
     * @param checkShare 是否需要检测设备是否有分享
     */
    @GET("/v3/userdevices/v1/{deviceSerial}/trans")
    fun checkDeviceTransmitable(
        @Path("deviceSerial") deviceSerial: String,
        @Query("account") targetAccount: String,
        @Query("checkShare") checkShare: Boolean = true,
    ): ApiCall<DeviceTransableResp>

    /**
     * 转移设备
     * @param deviceSerial 设备序列号
     * @param verifyCode 验证码
     * @param targetAccount 目标用户账号
     * @param transShare 是否需要分享时的转移
     */
    @PUT("/v3/userdevices/v1/{deviceSerial}/trans")
    fun transferDevice(
        @Path("deviceSerial") deviceSerial: String,
        @Query("validateCode") verifyCode: String,
        @Query("account") targetAccount: String,
        @Query("transShare") transShare: Boolean,
    ): ApiCall<DeviceTransferResp>

    /**
     * 添加白名单
     * @param deviceSerial 设备序列号
     */
    @FormUrlEncoded
    @POST("v3/userdevices/v1/whitelist")
    fun addWhiteList(
        @Field("deviceSerial") deviceSerial: String,
        @Field("featureCode") featureCode: String,
    ): ApiCall<DeviceAddWhiteListRes>

}
