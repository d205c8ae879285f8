/*
 * Serializes an event to JSON with one shared Gson. Gson writes every non-static, non-transient
 * field of the class and its superclasses, private ones included, so systemName is always in the
 * output.
 */
package com.oblatix.ezvizlog;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** A log event: its public fields, under their SerializedName keys, are the JSON sent. */
public abstract class BaseEvent {
    private static final Gson GSON = new Gson();

    @SerializedName("systemName")
    private final String systemName;

    BaseEvent(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemName() {
        return systemName;
    }

    /**
     * Hex of the identity hash, for example 1b6d3586; distinct live events can share it.
     */
    String getId() {
        return Integer.toHexString(System.identityHashCode(this));
    }

    public String toJson() {
        return GSON.toJson(this);
    }
}
