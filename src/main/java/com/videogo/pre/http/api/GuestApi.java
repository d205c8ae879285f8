package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.guest.GuestEnableResp;
import com.videogo.pre.http.bean.guest.GuestFormalizeResp;
import com.videogo.pre.http.bean.guest.GuestRegisterResp;
import com.videogo.pre.http.bean.user.GetVercodeResp;
import com.videogo.pre.model.qrcode.TempUserInfoResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import unnamed.ApiCall;

/**
 * 弱用户（游客）相关的接口
 */
public interface GuestApi {
    /**
     * 查询免登录账号是否开启
     */
    @POST("api/guest/enable")
    ApiCall<GuestEnableResp> getEnable();

    /**
     * 弱用户获取专属ID
     */
    @POST("api/guest/qrcode/id")
    Observable<TempUserInfoResp> getTempUserId();

    /**
     * 弱用户注册
     */
    @FormUrlEncoded
    @POST("api/guest/regist")
    ApiCall<GuestRegisterResp> regist(@Field("password") String password,
                                                @Field("featureCode") String featureCode,
                                                @Field("cuName") String cuName);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("api/guest/checkcode")
    ApiCall<GetVercodeResp> getCheckcode(@Field("contact") String contact);

    /**
     * 正式化弱用户
     */
    @FormUrlEncoded
    @POST("api/guest/formalize")
    ApiCall<GuestFormalizeResp> formalize(@Field("contact") String contact,
                                          @Field("checkcode") String checkcode,
                                          @Field("password") String password);

}
