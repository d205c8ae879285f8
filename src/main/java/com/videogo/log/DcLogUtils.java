/*
 * Records the push-registration analytics event and writes a matching line to the local log. The
 * caller passes the raw values, the utility builds an AppPushRegisterEvent and hands it to
 * OblatixLog, and then it logs the same four values under TAG.
 */
package com.videogo.log;

import com.oblatix.ezvizlog.OblatixLog;

import unnamed.Logger;

/**
 * 埋点工具类
 */
public class DcLogUtils {
    public static final String TAG;

    static {
        TAG = "DcLogUtils";
    }

    /**
     * 注册到推送服务器埋点 app_push_reg
     *
     * @param networkOperator 客户端网络运营商
     * @param registerSuccess 是否注册成功
     * @param protocolType    客户端协议类型
     * @param retryCount      重试次数
     */
    public static void logRegisterPushEvent2(String networkOperator, int registerSuccess, int protocolType, int retryCount) {
        // The event is submitted before the local log line is written, so the log reflects values
        // already sent.
        OblatixLog.log(new AppPushRegisterEvent(networkOperator, registerSuccess, protocolType, retryCount));
        Logger.log(TAG, "logRegisterPushEvent() called with: " +
                "客户端网络运营商 = [" + networkOperator + "], " +
                "registerSuccess = [" + registerSuccess + "], " +
                "客户端协议类型 = [" + protocolType + "], " +
                "retryTime = [" + retryCount + "]");
    }
}
