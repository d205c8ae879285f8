/*
 * A log record for one REST call, tagged with the event type "app_api". Gson writes the fields
 * under short keys: m, ct, rc and brc.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.oblatix.ezvizlog.HCEvent;

/**
 * One legacy REST call as RestfulApi reports it: URL, method, time taken (ms), HTTP status (-1
 * when the call failed) and the answer's resultCode.
 */
public class ApiLogEvent extends HCEvent {
    @SerializedName("url")
    public String url;
    @SerializedName("m")
    public String method;
    @SerializedName("ct")
    public int costTime;
    @SerializedName("rc")
    public int responseCode;
    @SerializedName("brc")
    public int businessCode;

    /**
     * Only url and method are set here. costTime, responseCode and businessCode stay 0 until
     * assigned, because they are public fields written after construction.
     */
    public ApiLogEvent(String url, String method) {
        super("app_api");
        this.url = url;
        this.method = method;
    }
}
