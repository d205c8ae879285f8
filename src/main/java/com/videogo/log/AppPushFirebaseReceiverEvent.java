/*
 * Builds the analytics event named "app_push_rec_fb", whose public fields are written under the
 * short keys set by the Gson SerializedName annotations. The no-argument constructor only sets the
 * event name. The two-argument constructor chains to it, then fills the device model, network type
 * and server type from shared singletons, and the push type and token from the Firebase instance.
 */
package com.videogo.log;

import android.os.Build;
import android.text.TextUtils;

import com.oblatix.ezvizlog.HCEvent;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.annotations.SerializedName;

import unnamed.BaseInfo2;
import unnamed.LocalInfo;

public class AppPushFirebaseReceiverEvent extends HCEvent {
    public AppPushFirebaseReceiverEvent() {
        super("app_push_rec_fb");
    }

    /**
     * Chains to the no-argument constructor first so the event name is set before any field is
     * filled.
     */
    public AppPushFirebaseReceiverEvent(String messageId, int messageType) {
        this();
        this.deviceModel = Build.MODEL;

        this.messageId = messageId;
        this.networkType = BaseInfo2.getInstance().netType;
        this.serverType = LocalInfo.getInstance().getServerType();
        // The push type comes from the token: a null or empty token gives 1, and any other token
        // gives 6.
        this.pushType = TextUtils.isEmpty(FirebaseInstanceId.getInstance().getToken()) ? 1 : 6;
        this.fcmToken = FirebaseInstanceId.getInstance().getToken();
        this.messageType = messageType;
    }

    /**
     * 消息ID
     */
    @SerializedName("mid")
    public String messageId = "";

    /**
     * 设备型号
     */
    @SerializedName("model")
    public String deviceModel;

    /**
     * 网络类型
     */
    @SerializedName("net")
    public String networkType;

    /**
     * 服务器类型
     */
    @SerializedName("ser")
    public String serverType;

    /**
     * 推送类型：FCM token为空时为1，否则为6
     */
    @SerializedName("pt")
    public int pushType;

    /**
     * firebase分配的token
     */
    @SerializedName("token")
    public String fcmToken;

    /**
     * 推送消息类型
     */
    @SerializedName("mt")
    public int messageType;
}
