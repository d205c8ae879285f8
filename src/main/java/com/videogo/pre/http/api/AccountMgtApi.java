package com.videogo.pre.http.api;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.account.TerminalBindListResp;
import com.videogo.pre.http.bean.account.TerminalBindStatusResp;
import com.videogo.pre.http.bean.account.TerminalBindUserInfoResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 和账号管理相关的接口
 */
public interface AccountMgtApi {

    /**
     * 获取终端绑定状态列表
     */
    @POST("api/user/terminal/list")
    Observable<TerminalBindListResp> getTerminalBindList();

    /**
     * 查询指定终端的绑定状态
     */
    @FormUrlEncoded
    @POST("api/user/terminal/status")
    Observable<TerminalBindStatusResp> getTerminalBindStatus(@Field("featureCode") String featureCode);

    /**
     * 终端绑定
     */
    @FormUrlEncoded
    @POST("api/user/terminal/bind")
    Observable<BaseResp> terminalBind(@Field("smsCode") String smsCode,
                                        @Field("featureCode") String featureCode,
                                        @Field("cuName") String cuName);

    /**
     * 终端绑定发送验证短信
     */
    @FormUrlEncoded
    @POST("api/other/smsCode/bind")
    Observable<BaseResp> terminalBindVaildateByPhoneOrEmail(@Field("account") String account,
                                                              @Field("password") String password,
                                                              @Field("smsType") int smsType);

    /**
     * 批量删除终端绑定关系
     */
    @FormUrlEncoded
    @POST("api/user/terminal/delete")
    Observable<TerminalBindUserInfoResp> deleteTerminalBind(@Field("userId") String userId,
                                                              @Field("smsCode") String smsCode,
                                                              @Field("featureCodes") String featureCodes,
                                                              @Field("myFeatureCode") String myFeatureCode);

    /**
     * 更改终端绑定的允许/禁止状态
     */
    @FormUrlEncoded
    @POST("api/user/terminal/enable")
    Observable<TerminalBindUserInfoResp> changeOneTerminalBindStatus(@Field("featureCode") String featureCode,
                                                                       @Field("status") int status);
}
