/*
 * A log event named app_activity_init_time; the two fields are serialized by Gson under the keys
 * actName and initTime.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.oblatix.ezvizlog.HCEvent;

/**
 * How long a screen took from its creation to its first idle moment after resume.
 */
public final class ActivityInitTimeEvent extends HCEvent {

    @SerializedName(value = "actName")
    public String actName;

    @SerializedName(value = "initTime")
    public int initTime;

    public ActivityInitTimeEvent(String actName, int initTime) {
        super("app_activity_init_time");
        this.actName = actName;
        this.initTime = initTime;
    }
}
