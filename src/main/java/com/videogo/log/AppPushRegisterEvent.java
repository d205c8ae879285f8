/*
 * Builds the analytics event "app_push_reg" for one attempt to register with the push server. The
 * four-argument constructor chains to the name-only one. It then reads the logged-in user from
 * AreaRequestParams, the app version and server type from LocalInfo, the OS version from Build,
 * and, on failure, the error code from ClientVersionConfig. Fields are serialized under their
 * SerializedName keys.
 */
package com.videogo.log;

import android.os.Build;

import com.oblatix.ezvizlog.HCEvent;
import com.google.gson.annotations.SerializedName;
import com.videogo.pre.model.user.UserInfo;

import unnamed.AreaRequestParams;
import unnamed.ClientVersionConfig;
import unnamed.LocalInfo;

/**
 * 注册到推送服务器埋点 app_push_reg
 */
public class AppPushRegisterEvent extends HCEvent {
    public AppPushRegisterEvent() {
        super("app_push_reg");
    }

    public AppPushRegisterEvent(String networkOperator, int registerSuccess, int protocolType, int retryCount) {
        this();
        final UserInfo userInfo = AreaRequestParams.INSTANCE.getUserInfo();
        // With no logged-in user, the account is sent as an empty string rather than null.
        this.userAccount = userInfo != null ? userInfo.getFullLoginAccount() : "";
        this.clientType = 1;
        this.appVersion = LocalInfo.getInstance().appVersion;
        this.networkOperator = networkOperator;
        this.osVersion = Build.VERSION.RELEASE;
        this.serverType = LocalInfo.getInstance().getServerType();
        this.registerSuccess = registerSuccess;
        this.protocolType = protocolType;
        // Only a registerSuccess of exactly 1 counts as success and gives error code 0. Any other
        // value, for example 0, takes whatever ClientVersionConfig.errorCodeConfig currently
        // holds.
        this.errorCode = registerSuccess == 1 ? 0 : ClientVersionConfig.errorCodeConfig.get();
        this.retryCount = retryCount;
    }

    /**
     * 用户账号
     */
    @SerializedName("u")
    public String userAccount;

    /**
     * 客户端协议类型
     */
    @SerializedName("pt")
    public int protocolType;

    /**
     * 配置错误类型，注册成功时为0
     */
    @SerializedName("err")
    public int errorCode;

    /**
     * 注册重试次数
     */
    @SerializedName("ec")
    public int retryCount;

    /**
     * 客户端类型，固定为1
     */
    @SerializedName("ct")
    public int clientType;

    /**
     * app版本号
     */
    @SerializedName("v")
    public String appVersion;

    /**
     * 网络运营商
     */
    @SerializedName("n")
    public String networkOperator;

    /**
     * 操作系统版本号
     */
    @SerializedName("ov")
    public String osVersion;

    /**
     * 服务器类型
     */
    @SerializedName("ser")
    public String serverType;


    /**
     * 是否注册成功：1为成功
     */
    @SerializedName("rs")
    public int registerSuccess;
}
