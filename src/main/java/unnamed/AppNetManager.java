/*
 * Keeps process-wide network state for the player and P2P code behind one lazily created instance:
 * it loads the server configuration, finds the device's local IP, runs STUN NAT-type detection and
 * passes the result to HcStreamClient, and reads the SIM operator code. fetchServerInfo loads
 * ServerInfo once under serverInfoLock and can then call refreshNet. refreshNet probes the NAT
 * type under refreshLock and, through a callback, preconnects players. resetServerInfo and
 * setNetworkConfig clear cached values so the next fetch or refresh recomputes them. A static
 * one-day host-to-IP cache and two maps keyed by toString, for object flags and player sessions,
 * sit beside this state.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.oblatix.ezvizlog.OblatixLog;
import com.hik.CASClient.CASClient;
import com.hik.stunclient.StunClient;
import com.hikvision.hikconnect.player.PreconnectManager;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.pre.model.config.ServerInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.MediaPlayer.PlayM4.Player;

public final class AppNetManager {

    /**
     * Created on first getInstance call; the constructor is private, so every caller shares this
     * one object.
     */
    private static AppNetManager instance = null;

    // Host -> "ip|timestamp"
    private static Map<String, String> urlCache = new HashMap<String, String>();

    /**
     * Local IP used by the last NAT detection that completed; refreshNetInternal compares it with
     * the current IP to decide whether to probe again.
     */
    private String lastLocalIp;

    /**
     * ServerInfo used by the last NAT detection that completed; a change in its STUN addresses or
     * ports triggers a new probe.
     */
    private ServerInfo lastServerInfo;

    /**
     * Cached result of getLocalIp; setNetworkConfig sets it back to null so the next call looks
     * the address up again.
     */
    private String localIp;
    public Context context;
    public HCNetSDK hikSdk;
    public Player player;
    private ServerInfo serverInfo;
    /**
     * Set by resetServerInfo so the next fetchServerInfo asks the remote source first, then
     * cleared once that remote-first load runs.
     */
    private boolean needFetch;
    public CASClient casClient;
    public StunClient stunClient;
    private HcStreamClient reverseServer;
    private HashMap<String, Boolean> objectFlags;
    public String natIp;
    private String lastNatKey;
    public String networkKey;
    public String networkName;
    public LocalInfo appConfig;
    public Application application;
    private HashMap<String, String> playerSessions;
    private final Object serverInfoLock;
    private final Object refreshLock;
    /**
     * ISP code from the SIM operator; -1 means not loaded yet, and 0 means the operator string was
     * not all digits.
     */
    private int isp;
    private final Object ispLock;

    private AppNetManager() {
        this.context = null;
        this.hikSdk = null;
        this.player = null;
        this.serverInfo = null;
        this.needFetch = false;
        this.casClient = null;
        this.stunClient = null;
        // The stream client is taken at construction, so refreshNetInternal can hand it NAT types
        // without another lookup.
        this.reverseServer = HcStreamClient.getInstance();
        this.objectFlags = null;
        this.natIp = "";
        this.lastNatKey = null;
        this.networkKey = null;
        this.networkName = null;
        this.appConfig = null;
        this.application = null;
        this.playerSessions = null;
        this.serverInfoLock = new Object();
        this.refreshLock = new Object();
        this.isp = -1;
        this.ispLock = new Object();
        // Both maps replace the nulls set above; callers synchronize on them, so they must never
        // be null after construction.
        this.objectFlags = new HashMap<String, Boolean>();
        this.playerSessions = new HashMap<String, String>();
    }

    /**
     * Synchronized, so two threads calling this at the same moment cannot create two instances.
     */
    public static synchronized AppNetManager getInstance() {
        if (instance == null) {
            instance = new AppNetManager();
        }
        return instance;
    }

    // True only when mobile data is connected and Wi-Fi is not.
    public static boolean isMobileDataOnly(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return false;
            }
            // Only network type 0 is null-checked here; if getNetworkInfo(1) returns null, the
            // getState call throws and the catch below returns false.
            if (connectivityManager.getNetworkInfo(0) == null) {
                return false;
            }
            NetworkInfo.State mobileState = connectivityManager.getNetworkInfo(0).getState();
            boolean mobileConnected = true;
            NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(1).getState();
            // A CONNECTING state counts as connected for both network types, so a Wi-Fi link that
            // is still being set up already makes the result false.
            if (!(mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)) {
                mobileConnected = false;
            }
            if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                return false;
            }
            return mobileConnected;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Cached addresses are valid for one day.
    private static String getCachedIp(String host) {
        // Entries have the form "ip|millis". Anything that does not split into exactly two parts,
        // has a timestamp that will not parse, or is too old falls through and is removed.
        String ipStr = urlCache.get(host);
        if (!TextUtils.isEmpty(ipStr)) {
            String[] ips = ipStr.split("\\|");
            if (ips != null && ips.length == 2) {
                try {
                    long timeStamp = Long.parseLong(ips[1]);
                    // Example: an entry stored at time T is returned up to T + 86399999 ms; at T +
                    // 86400000 it is dropped and null is returned.
                    if (System.currentTimeMillis() - timeStamp < 86400000) {
                        return ips[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        urlCache.remove(host);
        return null;
    }

    @Deprecated
    public static String resolveHost(String url) {
        return resolveHostInternal(url);
    }

    // Resolves the host, preferring an IPv4 address, with up to two attempts.
    private static String resolveHostInternal(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        InetAddress[] inetAddress = null;
        String str = url.replace("http://", "");
        String ipStr = getCachedIp(str);
        if (!TextUtils.isEmpty(ipStr)) {
            return ipStr;
        }

        int retry = 0;
        // Each attempt runs a full getAllByName. A failed lookup leaves the previous array in
        // place and only logs the exception.
        while (retry < 2) {
            retry++;
            try {
                inetAddress = InetAddress.getAllByName(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (inetAddress != null) {
                String fallback = null;
                for (InetAddress addr : inetAddress) {
                    if (!TextUtils.isEmpty(addr.getHostAddress())) {
                        // The first IPv4 address wins at once. A non-IPv4 address is kept as a
                        // fallback only if no IPv4 address comes after it.
                        if (addr instanceof Inet4Address) {
                            ipStr = addr.getHostAddress();
                            break;
                        }
                        if (fallback == null) {
                            fallback = addr.getHostAddress();
                        }
                    }
                }
                // Taking the fallback ends the retry loop. After an IPv4 hit the loop goes on to
                // its second attempt, which resolves again and sets ipStr again.
                if (TextUtils.isEmpty(ipStr) && fallback != null) {
                    ipStr = fallback;
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(ipStr)) {
            // The time of resolution is stored with the IP, so getCachedIp can expire the entry a
            // day later.
            urlCache.put(str, ipStr + "|" + System.currentTimeMillis());
            return ipStr;
        }
        return null;
    }

    public final HCNetSDK getHikSdk() {
        return this.hikSdk;
    }

    public final ServerInfo getServerInfo() {
        // Loads with preconnect enabled and runs the network refresh on the background pool.
        return fetchServerInfo(true, false);
    }

    /**
     * Double-checked: the outer null test skips the lock once a ServerInfo exists, and the inner
     * test stops a second loader after another thread has finished. A failed load leaves
     * serverInfo null, so the next call tries again.
     */
    public final ServerInfo fetchServerInfo(boolean initPreconn, boolean sync) {
        if (this.serverInfo == null) {
            long currentTime = SystemClock.elapsedRealtime();
            synchronized (this.serverInfoLock) {
                if (this.serverInfo == null) {
                    try {
                        // Offline, or without a pending reset, the local copy is preferred
                        // (localRemote). After resetServerInfo and while online, the remote source
                        // is tried first (remoteLocal), and the flag is cleared only on that path.
                        if (!this.needFetch || !LocalInfo.isOnline()) {
                            Logger.info("AppManager", "getServerInfo");
                            this.serverInfo = (ServerInfo) ConfigRepository.serverInfoRequest().localRemote();
                        } else {
                            Logger.info("AppManager", "fetchServerInfo");
                            this.serverInfo = (ServerInfo) ConfigRepository.serverInfoRequest().remoteLocal();
                            this.needFetch = false;
                        }
                    } catch (Exception e) {
                        Logger.error("AppManager", e.toString(), e);
                    }

                    StringBuilder sb = new StringBuilder("getServerInfo cost 1 ");
                    sb.append(SystemClock.elapsedRealtime() - currentTime);
                    Logger.info("AppManager", sb.toString());
                    // Preconnect runs only after a successful load. With sync true,
                    // refreshNetInternal runs here while serverInfoLock is still held, so other
                    // loaders wait for the STUN probe too.
                    if (this.serverInfo != null && initPreconn) {
                        RefreshCallback refreshCallback = new RefreshCallback() {
                            public final void onRefreshed() {
                                PreconnectManager.getInstance().preconnectAll(PreconnectManager.RetryMode.CONNECT_OR_FAILURE);
                            }
                        };
                        // The sync flag is inverted because refreshNet takes an async flag.
                        refreshNet(!sync, refreshCallback);
                    }
                }
            }

            StringBuilder sb2 = new StringBuilder("getServerInfo cost 2 ");
            sb2.append(SystemClock.elapsedRealtime() - currentTime);
            Logger.info("AppManager", sb2.toString());
        }
        return this.serverInfo;
    }

    /**
     * Either way the work goes through refreshNetInternal, which serializes on refreshLock. The
     * async form only moves that wait onto a background-pool thread.
     */
    public final void refreshNet(boolean isAsync, RefreshCallback refreshCallback) {
        if (isAsync) {
            ThreadManager.getBackgroundPool().execute(new Runnable() {
                public final void run() {
                    refreshNetInternal(refreshCallback);
                }
            });
        } else {
            refreshNetInternal(refreshCallback);
        }
    }

    /**
     * Afterwards the next fetchServerInfo reloads the configuration, remote first when online.
     */
    public final void resetServerInfo() {
        this.serverInfo = null;
        this.needFetch = true;
    }

    // Re-detects the NAT type only when the local IP or the STUN servers have changed.
    private void refreshNetInternal(RefreshCallback refreshCallback) {
        // refreshLock keeps two refreshes from probing STUN at once and from racing on lastLocalIp
        // and lastServerInfo.
        synchronized (this.refreshLock) {
            Logger.info("AppManager", "refreshNetInternal");

            String localIp = getLocalIp();
            // Read into a local so a concurrent resetServerInfo cannot make the value change
            // partway through this method.
            ServerInfo serverInfo = this.serverInfo;

            Logger.info("AppManager", "stunGetNATType cond: localIP=" + localIp + " lastLocalIp=" + this.lastLocalIp + " serverInfo=" + serverInfo + " lastServerInfo=" + this.lastServerInfo);
            if (serverInfo == null || TextUtils.isEmpty(localIp) || TextUtils.isEmpty(serverInfo.getStun1Addr()) || TextUtils.isEmpty(serverInfo.getStun2Addr())
                    || this.stunClient == null) {
                return;
            }

            // A first run, with lastServerInfo still null, always probes. After that, a probe runs
            // only when the local IP, either STUN address or either STUN port differs from the
            // last completed probe.
            if (this.lastServerInfo == null || !TextUtils.equals(localIp, this.lastLocalIp) ||
                    !TextUtils.equals(serverInfo.getStun1Addr(), this.lastServerInfo.getStun1Addr()) ||
                    !TextUtils.equals(serverInfo.getStun2Addr(), this.lastServerInfo.getStun2Addr()) ||
                    serverInfo.getStun1Port() != this.lastServerInfo.getStun1Port() ||
                    serverInfo.getStun2Port() != this.lastServerInfo.getStun2Port()) {
                try {
                    int natType = this.stunClient.getNATType(localIp, serverInfo.getStun1Addr(), (short) serverInfo.getStun1Port(),
                            serverInfo.getStun2Addr(), (short) serverInfo.getStun2Port());
                    int isWifi = (ConnectionDetector.getConnectionType(this.application) == 3) ? 1 : 0;
                    // The report's net type is 1 when the connection type is 3 and 2 otherwise;
                    // the raw NAT type is reported before any clamping below.
                    NatTypeReport natTypeReport = new NatTypeReport(isWifi != 1 ? 2 : 1, natType, serverInfo.getStun1Addr(), serverInfo.getStun2Addr(),
                            serverInfo.getStun1Port(), serverInfo.getStun2Port());
                    OblatixLog.log(natTypeReport);
                    Logger.info("AppManager", "stunGetNATType natType:" + natType);

                    // Worked case: the probe returns -1, which becomes 0; 0 lies outside 1 to 5,
                    // so a type cached for this networkKey, for example 3, is used instead. A
                    // result of 4 would be saved for the key and used as is.
                    if (natType < 0) {
                        natType = 0;
                    }
                    if (natType > 0 && natType < 6) {
                        NatTypeCache.natTypes.save(this.networkKey, Integer.valueOf(natType));
                    } else {
                        Integer cachedNatType = NatTypeCache.natTypes.load(this.networkKey);
                        if (cachedNatType != null) {
                            natType = cachedNatType;
                        }
                    }
                    // The callback, which can trigger preconnects, runs only when the stream
                    // client reports through its return value that the NAT type was accepted.
                    if (this.reverseServer.setNatType(natType) && refreshCallback != null) {
                        refreshCallback.onRefreshed();
                    }
                    // The snapshot is updated only after the probe succeeds. If getNATType throws,
                    // the catch below leaves the old values, so the next refresh probes again.
                    this.lastServerInfo = serverInfo;
                    this.lastLocalIp = localIp;
                    Logger.info("AppManager", "stunGetNATType cache: lastLocalIp=" + this.lastLocalIp + " lastServerInfo=" + this.lastServerInfo);
                    String natIp = this.stunClient.getNATIP();
                    // A new, non-empty NAT IP reloads the ISP code, since a change of public
                    // address may come with a change of carrier.
                    if (!TextUtils.isEmpty(natIp) && !TextUtils.equals(this.natIp, natIp)) {
                        Logger.info("AppManager", "stunGetNATIP 手机IP from:" + this.natIp + " to:" + natIp);
                        this.natIp = natIp;
                        loadIsp();
                    }
                } catch (Throwable th) {
                    Logger.error("AppManager", th.toString(), th);
                }
            }
        }
    }

    public final int getIspCode() {
        int i;
        // Lazy load with -1 as the marker; loadIsp takes the same lock again, which Java monitors
        // allow on the same thread.
        synchronized (this.ispLock) {
            if (this.isp == -1) {
                loadIsp();
            }
            i = this.isp;
        }
        return i;
    }

    private void loadIsp() {
        synchronized (this.ispLock) {
            TelephonyManager telephonyManager = (TelephonyManager) LocalInfo.getInstance().context.getSystemService("phone");
            String str = "";
            // The operator code is read only when the SIM state equals 5; otherwise the empty
            // string stays and the ISP becomes 0.
            if (telephonyManager.getSimState() == 5) {
                str = telephonyManager.getSimOperator();
            }
            // Only an all-digit operator string is parsed. For example, "12345" gives 12345, while
            // "" or "12a" gives 0.
            if (str.matches("[0-9]{1,}")) {
                this.isp = Integer.valueOf(str);
            } else {
                this.isp = 0;
            }
            Logger.info("AppManager", "isp=" + this.isp);
        }
    }

    public final void setNetworkConfig(String key, String name) {
        // The key is saved in settings and kept in memory for NatTypeCache lookups. Clearing
        // localIp makes the next NAT refresh read the address again on the new network.
        AppSettings.networkKeyConfig.set(key);
        this.networkKey = key;
        this.networkName = name;
        this.localIp = null;
        ConnectionDetector.onNetworkChanged();
    }

    private String getLocalIp() {
        if (this.localIp == null) {
            // Connection type 3 reads the Wi-Fi manager's address; any other type takes the first
            // suitable interface address.
            String ip = (ConnectionDetector.getConnectionType(this.application) == 3) ? getWifiIp(this.application) : getLocalIpFromInterfaces();
            if (ip == null) {
                try {
                    // Last resort: it connects to the remote host on port 80 and uses the local
                    // address the OS chose for that socket.
                    ip = new Socket(LocalInfo.getRemoteHost(), 80).getLocalAddress().getHostAddress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.localIp = ip != null ? ip : "172.0.0.1";
        }
        return this.localIp;
    }

    private static String getLocalIpFromInterfaces() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addrs = networkInterface.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    // Returns the first address, in interface enumeration order, that is not
                    // loopback and passes Utils.isValidIpAddress.
                    if (!addr.isLoopbackAddress() && Utils.isValidIpAddress(addr.getHostAddress())) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (SocketException e) {
            Logger.warn("AppManager", "WifiPreference IpAddress " + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getWifiIp(Context context) {
        String wifiIp = null;
        try {
            int ipAddress = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getIpAddress();
            wifiIp = String.format(Locale.getDefault(), "%d.%d.%d.%d", new Object[]{Integer.valueOf(ipAddress & 255), Integer.valueOf((ipAddress >> 8) & 255), Integer.valueOf((ipAddress >> 16) & 255), Integer.valueOf((ipAddress >> 24) & 255)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wifiIp;
    }

    public final Application getApplication() {
        return this.application;
    }

    /**
     * Flags are keyed by obj.toString(), so two objects with the same string share one flag; a
     * missing key reads as false.
     */
    public final boolean isObjectFlagSet(Object obj) {
        boolean flag = false;
        if (obj == null) {
            return false;
        }
        synchronized (this.objectFlags) {
            Boolean flagValue = this.objectFlags.get(obj.toString());
            if (flagValue != null && flagValue) {
                flag = true;
            }
        }
        return flag;
    }

    public final void setObjectFlag(Object obj, boolean value) {
        if (obj != null) {
            synchronized (this.objectFlags) {
                // Only true values are stored; setting false removes the key, so the map holds
                // only set flags.
                this.objectFlags.remove(obj.toString());
                if (value) {
                    this.objectFlags.put(obj.toString(), value);
                }
            }
        }
    }

    public final boolean hasPlayerSessions() {
        boolean empty;
        synchronized (this.playerSessions) {
            empty = this.playerSessions.isEmpty();
        }
        return !empty;
    }

    /**
     * Sessions are keyed by obj.toString(). A null value just removes the owner's session, while a
     * non-null one replaces it and stops the shared player's sound.
     */
    public final void setPlayerSession(Object obj, String str) {
        if (obj != null) {
            synchronized (this.playerSessions) {
                this.playerSessions.remove(obj.toString());
                if (str != null) {
                    this.playerSessions.put(obj.toString(), str);
                    if (this.player != null) {
                        Logger.debug("AppManager", "closePlayerSound");
                        this.player.stopSound();
                    }
                }
            }
        }
    }

    /**
     * A null argument asks whether any session exists; otherwise it checks whether any owner holds
     * this exact session value.
     */
    public final boolean containsPlayerSession(String str) {
        synchronized (this.playerSessions) {
            if (str != null) {
                return this.playerSessions.containsValue(str);
            }
            return !this.playerSessions.isEmpty();
        }
    }

    public interface RefreshCallback {
        void onRefreshed();
    }

}
