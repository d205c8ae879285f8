/*
 * An eager singleton whose public fields are filled and read elsewhere. The string fields start
 * empty, osVersion is taken from Build when the instance is created, and areaId starts at 0.
 * Getters return the fields, except getModel, which reads Build on each call, and getAppId, which
 * needs LocalInfo's app context to be set.
 */
package unnamed;

import android.os.Build;

/** What the client tells the servers about itself: its type, version, phone and network. */
public class BaseInfo2 {

    private static final BaseInfo2 INSTANCE = new BaseInfo2();

    public String osVersion = Build.VERSION.RELEASE;
    public String clientVersion = "";
    public String clientType = "";
    public String clientCode = "";
    /** The name of the network the phone is on. */
    public String netType = "";
    /** The distribution channel of this build. */
    public String channel = "";
    public int areaId;

    public static BaseInfo2 getInstance() {
        return INSTANCE;
    }

    public String getClientType() {
        return clientType;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getNetType() {
        return netType;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /** The app's id: its package name. */
    public String getAppId() {
        return LocalInfo.getInstance().appContext.getPackageName();
    }

    public String getUmengChannel() {
        return channel;
    }
}
