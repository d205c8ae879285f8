/*
 * Defines the "hc_devupgrade_report" log event for a device firmware upgrade. Each field is
 * written to JSON under a short key through its SerializedName annotation, and the constructor
 * stamps the event with the time it was created.
 */
package unnamed;

import com.oblatix.ezvizlog.HCEvent;
import com.google.gson.annotations.SerializedName;

public final class DevUpgradeReport extends HCEvent {

    @SerializedName(value="sid")
    public String sessionId;

    @SerializedName(value="p")
    public int progress;

    @SerializedName(value="dt")
    public String dateTime;

    @SerializedName(value="fc")
    public String firmwareCode;

    @SerializedName(value="s")
    public String state;

    @SerializedName(value="r")
    public int result;

    @SerializedName(value="t")
    public long timestamp;

    /**
     * The timestamp comes from the clock when the event is built, not when it is sent.
     */
    public DevUpgradeReport(String sessionId, int progress, String dateTime, String firmwareCode, String state,
                               int result) {
        super("hc_devupgrade_report");
        this.sessionId = sessionId;
        this.progress = progress;
        this.dateTime = dateTime;
        this.firmwareCode = firmwareCode;
        this.state = state;
        this.result = result;
        this.timestamp = System.currentTimeMillis();
    }
}
