/*
 * Retrofit declarations of the account calls. Most return ApiCall of a v3 response whose meta
 * block carries the status, while getUserInfoByTempId returns an RxJava Observable directly. Every
 * POST except logout is form-encoded, so each argument travels as one named form field. The two
 * requestVerifyCode overloads share one path and differ only in whether an account field is sent.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.pre.http.bean.user.CancellationCheckRespV3;
import com.videogo.pre.http.bean.user.CancellationRespV3;
import com.videogo.pre.http.bean.user.LoginRespV3;
import com.videogo.pre.http.bean.user.RefreshRespV3;
import com.videogo.pre.http.bean.user.UserInfoByTempResp;
import com.videogo.pre.http.bean.user.VerifyCodeRespV3;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;
import unnamed.ApiCall;

/**
 * Account calls: login and session (v3 paths, secondary domain), area binding, account deletion,
 * and the user found by a temporary QR id (domain).
 */
public interface UserApi {

    /**
     * @param password MD5 of the password
     * @param smsCode  terminal-binding code, when the server asked for one
     */
    @FormUrlEncoded
    @POST("v3/users/login")
    ApiCall<LoginRespV3> login(@Field("account") String account,
                               @Field("password") String password,
                               @Field("appId") String appId,
                               @Field("clientType") String clientType,
                               @Field("smsCode") String smsCode,
                               @Field("clientVersion") String clientVersion,
                               @Field("imageCode") String imageCode,
                               @Field("randomCode") String randomCode,
                               @Field("clientToken") String clientToken);

    /**
     * refreshSessionId is sent as given; clientType and clientVersion describe the client as in
     * login, and the reply is read into RefreshRespV3.
     */
    @FormUrlEncoded
    @POST("v3/users/refresh")
    ApiCall<RefreshRespV3> refreshSession(@Field("refreshSessionId") String refreshSessionId,
                                          @Field("clientType") String clientType,
                                          @Field("clientVersion") String clientVersion);

    /**
     * Takes no arguments and sends no form body; the session to end is not named among the
     * request's fields.
     */
    @POST("v3/users/logout")
    ApiCall<BaseRespV3> logout();

    /** Binds the account to an area; the answer's loginArea holds the area's domains. */
    @FormUrlEncoded
    @POST("v3/users/area/bind")
    ApiCall<LoginRespV3> bindAccountArea(@Field("areaId") String areaId,
                                         @Field("bindParam") String bindParam);

    /**
     * Unlike the v3 calls, this one uses an api/ path and yields an Observable; the
     * client-describing fields lang, clientType, osVersion, model, appId and channel accompany
     * tempId.
     */
    @FormUrlEncoded
    @POST("api/user/temp/info")
    Observable<UserInfoByTempResp> getUserInfoByTempId(@Field("lang") String lang,
                                                       @Field("clientType") String clientType,
                                                       @Field("osVersion") String osVersion,
                                                       @Field("model") String model,
                                                       @Field("appId") String appId,
                                                       @Field("channel") String channel,
                                                       @Field("tempId") String tempId);

    /**
     * A GET without parameters; the reply tells whether the current account may be closed.
     */
    @GET("v3/users/cancellation/check")
    ApiCall<CancellationCheckRespV3> checkCanCancellation();

    /** @param bizType a VerifyCodeRespV3.VercodeTypeEnum name */
    @FormUrlEncoded
    @POST("v3/users/verifycode")
    ApiCall<VerifyCodeRespV3> requestVerifyCode(@Field("bizType") String bizType);

    /** The same code for an account that has no session yet, e.g. a phone to bind (TERMINAL_BIND). */
    @FormUrlEncoded
    @POST("v3/users/verifycode")
    ApiCall<VerifyCodeRespV3> requestVerifyCode(@Field("account") String account,
                                                @Field("bizType") String bizType);

    /**
     * verifyCode is the code sent after requestVerifyCode; this POST to v3/users/cancellation
     * carries out the deletion that the GET on its check subpath only tests.
     */
    @FormUrlEncoded
    @POST("v3/users/cancellation")
    ApiCall<CancellationRespV3> deleteUser(@Field("verifyCode") String verifyCode);
}
