/*
 * Wraps one shared EZStreamClientManager for the whole process. The private constructor creates
 * and tunes it and registers a global listener. That listener logs SDK callbacks, caches some
 * event data, updates stored device details and forwards most callbacks to the registered
 * StreamClientListener objects. Callers reach the client through getInstance. They then use the
 * start and stop methods for the reverse direct server and the set methods to push NAT type, P2P
 * keys and tokens into the manager. Separate locks serialize server state, P2P config and token
 * sync independently of each other.
 */
package unnamed

import android.content.Context
import android.os.Process
import com.oblatix.ezvizlog.OblatixLog
import com.oblatix.jna.EZStreamSDKJNA
import com.oblatix.stream.EZStreamClientManager
import com.oblatix.stream.SystemTransform
import com.videogo.pre.model.config.P2PConfigInfo
import com.videogo.pre.model.config.ServerInfo
import com.videogo.pre.model.device.EZStreamDeviceInfo
import com.videogo.report.NetCheckPingInfo
import com.videogo.report.ReverseDirectUpnpInfo
import com.videogo.restful.exception.VideoGoNetSDKException
import com.videogo.util.ConnectionDetector
import java.util.concurrent.CopyOnWriteArrayList

class HcStreamClient private constructor(){
    /**
     * Receives the SDK callbacks that the global listener forwards; onDirectPreConnectStatistics2
     * gets only the statistics text, not the device serial.
     */
    interface StreamClientListener {
        fun onP2PPreConnectStatistics2(szDevSerial: String?, szStatistics: String?)
        fun onDirectPreConnectStatistics2(szStatistics: String?)
        fun onEvent2(szDevSerial: String?, eventType: Int, iEventData: String?)
        fun onPreconnectResult2(szDevSerial: String?, clientType: Int, isConnect: Boolean)
    }

    val context: Context
    @JvmField
    val clientManager: EZStreamClientManager

    /**
     * Zero means no background timer is running; otherwise it holds the wall-clock millis at which
     * onData first saw the app in the background.
     */
    private var lastOverloadTime: Long = 0
    /**
     * The start and stop methods read and write it under serverLock, so the server is started at
     * most once until it is stopped.
     */
    var reverseServerStarted = false
    var p2pConfigSet = false
    private val serverLock = Any()
    val configLock = Any()
    private val tokenLock = Any()
    /**
     * Callbacks iterate this list without a lock; each walk sees a snapshot, so listeners may be
     * added or removed while SDK events arrive.
     */
    val listeners: CopyOnWriteArrayList<StreamClientListener> = CopyOnWriteArrayList()

    /**
     * Kotlin runs property initializers and init blocks in source order, so listeners already
     * exists when the global listener is registered here; moving that property below this block
     * could let a callback reach it before it is set.
     */
    init{
        context = LocalInfo.getInstance().context
        clientManager = EZStreamClientManager.create(
            context, null,
            EZStreamClientManager.EZ_NETSDK_KEY_PROJECT.EZ_NETSDK_KEY_DEFAULT
        )
        clientManager.setOptimizeTimeout(true)
        clientManager.setLogPrintEnable(false)
        Logger.log("HcPlayer") { "EZStreamClientManager version:" + clientManager.version }
        Logger.log("HcPlayer") { "SystemTransform version:" + SystemTransform.getVersion() }
        clientManager.setGlobalListener(object : EZStreamClientManager.OnGlobalListener {

            override fun onP2PPreConnectStatistics(szDevSerial: String?, szStatistics: String?) {
                Logger.log("HcPlayer") { "onP2PPreConnectStatistics:$szStatistics" }
                for (listener2 in listeners) {
                    listener2.onP2PPreConnectStatistics2(szDevSerial, szStatistics)
                }
            }

            override fun onDirectPreConnectStatistics(szDevSerial: String?, szStatistics: String?) {
                Logger.log("HcPlayer") { "onDirectPreConnectStatistics:$szStatistics" }
                for (listener2 in listeners) {
                    listener2.onDirectPreConnectStatistics2(szStatistics)
                }
            }

            override fun onGlobalEventStatistics(eventType: Int, szStatistics: String?) {
                Logger.log("HcPlayer", eventType.toString() + " onGlobalEventStatistics:" + szStatistics)
                // Only event type 1 is parsed into NetCheckPingInfo and written to OblatixLog;
                // other types are only logged above.
                if (eventType == 1) { // 网络检测结果
                    val netCheckInfo = NetCheckPingInfo().a(szStatistics)
                    Logger.info("HcPlayer", "网络检测信息:$netCheckInfo")
                    OblatixLog.log(netCheckInfo)
                }
                for (listener2 in listeners) {
                }
            }

            override fun onEvent(szDevSerial: String, eventType: Int, iEventData: String) {
                Logger.log("HcPlayer", "$szDevSerial onP2PPreconnectStatus eventType:$eventType")
                // For event type 11 the data is stored in UserDataCache under the device serial
                // before listeners run, so a listener reacting to the event can already read it.
                if (eventType == 11) { // VTDU服务器地址
                    Logger.log("VTDU_CACHE") { "set > $szDevSerial=$iEventData" }
                    UserDataCache.put(szDevSerial, iEventData)
                }
                for (listener2 in listeners) {
                    listener2.onEvent2(szDevSerial, eventType, iEventData)
                }
            }

            override fun onReverseDirectUpnpStatistics(szStatistics: String?) {
                Logger.log("HcPlayer", "onReverseDirectUpnpStatistics:$szStatistics")
                val upnpInfo = ReverseDirectUpnpInfo().a(szStatistics)
                Logger.log("HcPlayer", "反向直连UPnP信息:$upnpInfo")
                OblatixLog.log(upnpInfo)
            }

            override fun onData(iLen: Int) {
                // Times how long data keeps arriving while the app is in the background, checked
                // only when data arrives: the first background call starts the timer, a foreground
                // call clears it, and a later background call more than 300000 ms after the start
                // kills the process. Example: timer set at t=0, a background onData at t=300001 ms
                // ends the process, while one at t=300000 does not, since the test is strictly
                // greater.
                if (lastOverloadTime != 0L && com.videogo.util.Utils.isAppForeground()) {
                    lastOverloadTime = 0
                } else if (lastOverloadTime == 0L && !com.videogo.util.Utils.isAppForeground()) { // 开始计时
                    lastOverloadTime = System.currentTimeMillis()
                } else if (lastOverloadTime > 0 && System.currentTimeMillis() - lastOverloadTime > 5 * 60 * 1000 && !com.videogo.util.Utils.isAppForeground()) {
                    Process.killProcess(Process.myPid()) // 持续超过5分钟则结束进程
                }
                for (listener2 in listeners) {
                }
            }
            override fun onPreconnectResult(szDevSerial: String?, clientType: Int, isSuccess: Boolean) {
                Logger.log("HcPlayer") { "onPreconnectResult szDevSerial:" + szDevSerial +
                    ", clientType:" + clientType +
                    ", isSuccess:" + isSuccess }
                for (listener2 in listeners) {
                    listener2.onPreconnectResult2(szDevSerial, clientType, isSuccess)
                }
            }
            override fun onDevInfoUpdated(szDevSerial: String, ezDevInfo: EZStreamSDKJNA.EZ_DEV_INFO) {
                // The byte buffers are fixed size and padded, so the text is cut at the first NUL
                // and trimmed after decoding.
                val operationCode = ezDevInfo.szOperationCode.toString(charset("UTF-8")).substringBefore('\u0000').trim()
                val encryptKey = ezDevInfo.szKey.toString(charset("UTF-8")).substringBefore('\u0000').trim()
                Logger.log(
                    "HcPlayer",
                    "onDevInfoUpdated szDevSerial:" + szDevSerial + " operationCode:" + operationCode
                )
                // Only a device already known to DeviceManager2 is updated and its stream info
                // saved; for an unknown serial the decoded values are dropped.
                val deviceInfoEx =
                    DeviceManager2.getInstance().getDeviceBySerial(szDevSerial)
                if (deviceInfoEx != null) {
                    deviceInfoEx.setOperationCode(operationCode)
                    deviceInfoEx.setEncryptKey(encryptKey)
                    deviceInfoEx.encryptType = ezDevInfo.iEncryptType
                    DeviceInfoRepository.saveStreamDeviceInfo(szDevSerial, EZStreamDeviceInfo(ezDevInfo)).local()
                }
                for (listener2 in listeners) {
                }
            }
        })

    }

    /**
     * 启动反向直连服务
     */
    fun startReverseDirectServer() {
        synchronized(serverLock) {
            // Returns early unless getConnectionType reports 3 and the server is not already
            // running; the flag is set only when the SDK returns 0, so a null ServerInfo, a failed
            // start or an exception leaves it false and a later call tries again.
            if (ConnectionDetector.getConnectionType(context) != 3 || reverseServerStarted) {
                return
            }
            try {
                val serverInfo: ServerInfo? = AppNetManager.getInstance().getServerInfo()
                if (serverInfo != null) {
                    val errCode: Int = clientManager.startServerOfReverseDirect(
                        serverInfo.stun1Addr, serverInfo.stun1Port, 0
                    )
                    Logger.log("HcPlayer", "startServerOfReverseDirect $errCode")
                    if (errCode == 0) {
                        reverseServerStarted = true
                    }
                }
            } catch (e: Exception) {
                Logger.log("HcPlayer", e)
            }
        }
    }

    @JvmField
    var natType = 0

    /**
     * 停止反向直连服务
     */
    fun stopReverseDirectServer() {
        synchronized(serverLock) {
            if (reverseServerStarted) {
                Logger.log("HcPlayer", "stopServerOfReverseDirect")
                clientManager.stopServerOfReverseDirect()
                reverseServerStarted = false
            }
        }
    }

    /**
     * Pushes the value to the SDK only when it differs from the stored one and returns whether it
     * did; unlike the other setters it takes no lock.
     */
    fun setNatType(type: Int): Boolean {
        if (natType != type) {
            Logger.log("HcPlayer", "setNatType natType from $natType to $type")
            natType = type
            clientManager.setP2PPublicParam(type)
            return true
        }
        return false
    }

    /**
     * 设置P2P配置信息
     */
    fun setP2PConfig(): Boolean {
        synchronized(configLock) {
            if (p2pConfigSet) {
                return true
            }

            val configInfo: P2PConfigInfo? = ConfigRepository.p2pConfigRequest().local()
            // expireTime is in seconds and is multiplied by 1000 to compare with
            // currentTimeMillis; 0 or less skips the expiry test. Example: expireTime 5000 gives
            // 5000000 ms, and at now 2000000 the sum 2000000 + 3600000 exceeds it, so the config
            // is rejected.
            val secret = configInfo?.secret
            // 配置信息为空或一小时内过期,跳过
            if (secret == null
                || (secret.expireTime > 0 && System.currentTimeMillis() + 3600 * 1000 > secret.getExpireTime() * 1000)
            ) {
                Logger.log("HcPlayer") { "setP2PConfigInfo empty or invalid" }
                return false
            }
            Logger.log("HcPlayer") { "setP2PConfigInfo configInfo" }
            // The flag is set before the key is applied, and the method returns true whatever
            // setP2PV3ConfigInfo reports, so later calls skip until resetP2PConfig clears it.
            p2pConfigSet = true
            val caKey = ShortArray(32)
            // The first and last characters are dropped, the rest is split on commas and up to 32
            // entries are parsed as shorts, with missing slots left 0. Example: "[5, 7]" fills
            // caKey[0]=5 and caKey[1]=7.
            val keys = secret.data.substring(1, secret.data.length - 1).split(',')
            for (i in 0 until Math.min(32, keys.size)) {
                caKey[i] = keys[i].trim().toShort()
            }
            val success =
                clientManager.setP2PV3ConfigInfo(caKey, secret.saltIndex, secret.version)
            Logger.log("HcPlayer", "setP2PConfigInfo setP2PV3ConfigInfo:$success")
            return true
        }
    }

    fun resetP2PConfig() {
        // JVM monitors are reentrant, so setP2PConfig can take configLock again here; holding it
        // across both steps keeps another thread from acting on the cleared flag in between.
        synchronized(configLock) {
            p2pConfigSet = false
            setP2PConfig()
        }
    }
    /**
     * 同步 Token
     */
    fun setTokens(): Boolean{
        synchronized(tokenLock) {
            try {
                // Returns true only when a non-empty token list reached the SDK; an empty list or
                // a VideoGoNetSDKException gives false, while other exceptions propagate.
                val list = TokenStore.tokenListRequest().get()
                if (list.isNotEmpty()) {
                    clientManager.setTokens(list.toTypedArray())
                    return true
                }
            } catch (e: VideoGoNetSDKException) {
                Logger.log("HcPlayer", e)
            }
        }
        return false
    }
    /**
     * 获取唯一实例
     */
    companion object {
        /**
         * SYNCHRONIZED mode makes concurrent first calls to getInstance build just one client, so
         * the SDK manager and its global listener are created once.
         */
        private val instanceLazy: Lazy<HcStreamClient> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                HcStreamClient() // 只会初始化一次
            }

        @JvmStatic
        fun getInstance(): HcStreamClient = instanceLazy.value
    }
}
