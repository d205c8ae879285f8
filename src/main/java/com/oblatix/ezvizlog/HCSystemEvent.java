/*
 * Adds the client type, serialized as ct, to a system event; the other fields come from
 * SystemEvent and BaseEvent.
 */
package com.oblatix.ezvizlog;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/** A system event of an HC client, which also names the client type. */
class HCSystemEvent extends SystemEvent {
    @SerializedName("ct")
    int clientType;

    HCSystemEvent(Context context, int clientType, String system, String deviceId, String sessionId) {
        super(context, system, deviceId, sessionId);
        this.clientType = clientType;
    }
}
