/*
 * Two form POSTs for unbinding a device bound to another account: one fetches a verify-code image
 * keyed by a caller-supplied random code, the other submits the device details together with the
 * capcha value.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.device.unbind.DeviceUnbindResultRes;
import com.videogo.pre.http.bean.device.unbind.VerifyCodeImageRes;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import unnamed.ApiCall;

public interface DeviceUnbindApi {
    /**
     * 获取验证码图片
     */
    @FormUrlEncoded
    @POST("device/unbind/verifyCode")
    ApiCall<VerifyCodeImageRes> getVerifyCodeImage(@Field("randomCode") String randomCode);

    /**
     * This path has the api/ prefix that the image path lacks, so the two resolve to different
     * paths under the client's base URL; every field is a string sent as given.
     */
    @FormUrlEncoded
    @POST("api/device/unbind/byother")
    ApiCall<DeviceUnbindResultRes> submitUnbindDevice(@Field("devType") String devType,
                                                      @Field("deviceSerialNo") String deviceSerialNo,
                                                      @Field("deviceVersion") String deviceVersion,
                                                      @Field("mac") String mac,
                                                      @Field("localIp") String localIp,
                                                      @Field("capcha") String capcha,
                                                      @Field("identity") String identity);
}
