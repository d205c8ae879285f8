/*
 * A statistics event named app_p2p_preconnect that carries the device serial under the JSON key
 * dsn. parse fills in the rest from the SDK's text through the base class's read and returns this,
 * so calls can be chained.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.videogo.report.StatisticsEvent;

/** The stream SDK's statistics of a P2P preconnect to one device. */
public final class MessageParser extends StatisticsEvent {
    @SerializedName("dsn")
    public final String deviceSerial;

    public MessageParser(String deviceSerial) {
        super("app_p2p_preconnect");
        this.deviceSerial = deviceSerial;
    }

    public MessageParser parse(String statistics) {
        read(statistics);
        return this;
    }
}
