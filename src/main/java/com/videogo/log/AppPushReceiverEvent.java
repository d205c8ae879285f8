/*
 * Builds the analytics event "app_push_rec" for a received push, carrying the message id,
 * notification title and message type passed in. Device model, network type and server type are
 * read from Build and shared singletons, and the push type and token from the Firebase instance.
 * Every field is serialized under the short key in its SerializedName annotation.
 */
package com.videogo.log;

import android.os.Build;
import android.text.TextUtils;

import com.oblatix.ezvizlog.HCEvent;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.annotations.SerializedName;

import unnamed.BaseInfo2;
import unnamed.LocalInfo;

/**
 * app接收到推送数据时埋点 app_push_rec
 */
public class AppPushReceiverEvent extends HCEvent {
    public AppPushReceiverEvent() {
        super("app_push_rec");
    }

    /**
     * Calls this() first so the event name "app_push_rec" is in place before the fields are
     * filled.
     */
    public AppPushReceiverEvent(String messageId, String notificationTitle, int messageType) {
        this();
        this.deviceModel = Build.MODEL;

        this.messageId = messageId;
        this.notificationTitle = notificationTitle;
        this.networkType = BaseInfo2.getInstance().netType;
        this.serverType = LocalInfo.getInstance().getServerType();
        // TextUtils.isEmpty treats both null and "" as empty, so a missing token gives push type 1
        // and any real token gives 6.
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
     * 消息通知时的title值
     */
    @SerializedName("n")
    public String notificationTitle = "";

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
