/*
 * Captures a lifecycle event with device and session ids and the network state.
 */
package com.oblatix.ezvizlog;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/** An app lifecycle event (startup, wakeup, background, login, logout, net switch). */
class SystemEvent extends BaseEvent {
    @SerializedName("did")
    String deviceId;

    @SerializedName("sid")
    String sessionId;

    @SerializedName("net")
    int network;

    SystemEvent(Context context, String system, String deviceId, String sessionId) {
        super(system);
        this.deviceId = deviceId;
        this.sessionId = sessionId;
        // Read once here: 1 if a network was connected when the event was made, otherwise 0.
        // context must not be null.
        this.network = Utils.isNetworkAvailable(context) ? 1 : 0;
    }
}
