/*
 * Retrofit declarations of the weak-login calls; register and validate return ApiCall, the guest
 * list a plain Observable.
 */
package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.user.LoginResp;
import com.videogo.pre.http.bean.weakUser.WeakUserListResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import unnamed.ApiCall;

/**
 * Weak (terminal) login: a terminal registers once in an area and gets a token (tk), which later
 * logins validate; and the guest users of a camera.
 */
public interface WeakApi {

    /**
     * areaId is an int here, unlike the String areaId of UserApi.bindAccountArea.
     */
    @FormUrlEncoded
    @POST("api/weak/register")
    ApiCall<LoginResp> weakRegister(@Field("clientId") String clientId,
                                    @Field("areaId") int areaId,
                                    @Field("clientType") String clientType);

    /**
     * tk is the token weakRegister returned, sent together with clientId.
     */
    @FormUrlEncoded
    @POST("api/weak/validate")
    ApiCall<LoginResp> weakValidate(@Field("tk") String tk,
                                    @Field("clientId") String clientId);

    /**
     * The session id travels as an explicit form field beside the device serial.
     */
    @FormUrlEncoded
    @POST("api/weak/users")
    Observable<WeakUserListResp> weakUserList(@Field("deviceSerial") String deviceSerial,
                                              @Field("sessionId") String sessionId);
}
