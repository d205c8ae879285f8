/*
 * Records the creation time in milliseconds once, as a field initializer that runs after the
 * BaseEvent constructor. It is serialized as lt.
 */
package com.oblatix.ezvizlog;

import com.google.gson.annotations.SerializedName;

/** An event stamped with the time it was made ("lt"), which also drives report throttling. */
public abstract class CommonEvent extends BaseEvent {
    @SerializedName("lt")
    private final long time = System.currentTimeMillis();

    CommonEvent(String systemName) {
        super(systemName);
    }

    public long getTime() {
        return time;
    }
}
