/*
 * Defines the "app_get_natType" log event that AppNetManager sends after each STUN probe. It
 * records the connection kind, the detected NAT type and both STUN endpoints, plus the Android
 * release and app version read when the event is built.
 */
package unnamed;

import android.os.Build;

import com.oblatix.ezvizlog.HCEvent;
import com.google.gson.annotations.SerializedName;

public final class NatTypeReport extends HCEvent {

    /**
     * AppNetManager sets this to 1 when the connection type is 3 and to 2 otherwise.
     */
    @SerializedName(value="netType")
    public int netType;

    /**
     * Holds the raw probe result, which can be negative or outside 1 to 5, because the report is
     * built before AppNetManager clamps the value or uses the cache.
     */
    @SerializedName(value="clientNatType")
    public int clientNatType;

    @SerializedName(value="stun1IP")
    public String stun1Ip;

    @SerializedName(value="stun2IP")
    public String stun2Ip;

    @SerializedName(value="stun1Port")
    public int stun1Port;

    @SerializedName(value="stun2Port")
    public int stun2Port;

    @SerializedName(value="sysver")
    public String sysVersion;

    @SerializedName(value="clnver")
    public String clientVersion;


    /**
     * LocalInfo must be initialized before an event is built, since the app version is read from
     * it here.
     */
    public NatTypeReport(int netType, int clientNatType, String stun1Ip, String stun2Ip, int stun1Port, int stun2Port) {
        super("app_get_natType");
        LocalInfo localInfoV2 = LocalInfo.getInstance();
        this.sysVersion = Build.VERSION.RELEASE;
        this.clientVersion = localInfoV2.appVersion;
        this.netType = netType;
        this.clientNatType = clientNatType;
        this.stun1Ip = stun1Ip;
        this.stun2Ip = stun2Ip;
        this.stun1Port = stun1Port;
        this.stun2Port = stun2Port;
    }
}
