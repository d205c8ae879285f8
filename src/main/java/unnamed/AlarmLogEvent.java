/*
 * A user-action log event. Every instance carries the fixed event type "app_user_action", and Gson
 * writes the two fields under the names "key" and "value".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.oblatix.ezvizlog.HCEvent;

/**
 * A tap the user made, logged by its action key (for example 150006, "About" on the "Me" tab).
 */
public final class AlarmLogEvent extends HCEvent {

    @SerializedName(value = "key")
    public int key;

    /** Detail of the action, for example the window count of play-all. */
    @SerializedName(value = "value")
    public String value;

    /**
     * value stays null here; the two-argument constructor delegates to this one and then sets it.
     */
    public AlarmLogEvent(int key) {
        super("app_user_action");
        this.key = key;
    }

    public AlarmLogEvent(int key, String value) {
        this(key);
        this.value = value;
    }
}
