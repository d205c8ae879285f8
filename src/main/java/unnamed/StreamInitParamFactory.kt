/*
 * Builds the InitParam that the stream SDK uses to preconnect to one camera channel of a device.
 * The P2P version is set from the device's online status, its capability, its link key and the
 * cached P2P config and server list; when a prerequisite is missing it drops to version 2 and
 * starts a remote refresh. It then decides on reverse-direct use, pushes any cached operation code
 * into the SDK cache, and fills in the session, CAS, STUN and device addressing fields. The
 * singletons it reads are captured when the object is first used.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import com.oblatix.ezvizlog.OblatixLog
import com.oblatix.jna.EZStreamSDKJNA
import com.oblatix.stream.EZP2PServerInfo
import com.oblatix.stream.InitParam
import com.videogo.camera.CameraInfoEx
import com.videogo.device.DeviceInfoEx
import com.videogo.pre.model.device.P2PServerInfo
import com.videogo.util.ConnectionDetector

import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

@SuppressLint("StaticFieldLeak")
object StreamInitParamFactory {
    /**
     * Resolved once at first access; appContext is the stream client's context at that moment.
     */
    private val deviceCache: HcStreamClient = HcStreamClient.Companion.getInstance()
    private var appContext: Context = deviceCache.context

    private val localInfo: LocalInfo = LocalInfo.getInstance()
    private val stunServerCache: AppNetManager = AppNetManager.getInstance()

    @JvmStatic
    fun convertPreconnectInitParam(deviceInfo: DeviceInfoEx, cameraInfo: CameraInfoEx): InitParam? {
        Logger.log("HcPlayer") { "convertPreconnectInitParam begin ${deviceInfo.getDeviceSerial()}" }

        val param = InitParam()
        param.iStreamInhibit = 0

        // A status other than 1 skips all P2P setup, so iP2PVersion stays 0 and no server list is
        // attached.
        if (deviceInfo.getStatus() != 1) {
            Logger.log("HcPlayer", "${deviceInfo.getDeviceId()}/${cameraInfo.getChannelNo()} getStreamInitParam EZ_STREAM_DISABLE_P2P")
            // 4 disables P2P
            param.iStreamInhibit = 4
            param.iP2PVersion = 0
        } else {
            param.iP2PVersion = deviceInfo.getP2pVersion()
            param.p2pServerList = arrayOfNulls<EZP2PServerInfo>(1)

            // Versions 0 to 2 keep the single null slot allocated above; only versions above 2
            // need key material and a server list.
            if (param.iP2PVersion > 2) {
                val deviceCap = deviceInfo.getDeviceCapability()
                if (deviceCap.v3Sec == 1) {
                    param.usP2PKeyVer = deviceInfo.getP2pKeyVersion()
                    if (!TextUtils.isEmpty(deviceInfo.getP2pLinkKey())) {
                        val p2pLinkKey = deviceInfo.getP2pLinkKey()
                        // Only the first 32 characters of the link key are used, passed on as
                        // UTF-8 bytes.
                        val p2pLinkKeyShort = p2pLinkKey.substring(0, 32)
                        val bytes = p2pLinkKeyShort.toByteArray(Charsets.UTF_8)
                        param.szP2PLinkKey = bytes
                    } else {
                        // With v3Sec set but no link key, the version falls back to 2.
                        param.iP2PVersion = 2
                    }
                }

                // Without a P2P config the version drops to 2, and a logged-in user triggers a
                // remote config request that is not awaited, so this call goes on without it.
                if (!deviceCache.setP2PConfig()) {
                    param.iP2PVersion = 2
                    if (LocalInfo.isLogin()) {
                        ConfigRepository.p2pConfigRequest().asyncRemote(null)
                    }
                } else {
                    // Reads the locally cached server list for this device; a null or empty list
                    // gives null, which forces version 2 and an unawaited remote fetch when logged
                    // in.
                    val cachedServerList = convertP2PServerInfo(RemoteDeviceRequest.create(deviceInfo.getDeviceId()).local())
                    if (cachedServerList == null) {
                        param.iP2PVersion = 2
                        if (LocalInfo.isLogin()) {
                            RemoteDeviceRequest.create(deviceInfo.getDeviceId()).asyncRemote(null)
                        }
                    } else {
                        param.p2pServerList = cachedServerList
                    }
                }
            }
        }

        // The flag is true only when the device supports directR, the connection type is 3 and the
        // client reports its reverse server as started.
        var reverseServerStarted = false
        val deviceCap = deviceInfo.getDeviceCapability()
        if (deviceCap.directR == 1 && ConnectionDetector.getConnectionType(appContext) == 3) {
            deviceCache.startReverseDirectServer()
            reverseServerStarted = deviceCache.reverseServerStarted
        } else {
            // iStreamInhibit is a bit mask: an offline device that also cannot use reverse-direct
            // ends with 4 or 8 = 12.
            param.iStreamInhibit = param.iStreamInhibit or 8
        }

        val deviceOperateCode = deviceInfo.getEzStreamDeviceInfo()
        if (deviceOperateCode != null) {
            Logger.log("HcPlayer") { "cachedOperationCode ${deviceInfo.getDeviceSerial()}:${cameraInfo.getChannelNo()}" }
            EZStreamSDKJNA.sEZStreamSDKJNA.ezstream_updateDevInfoToCache(deviceInfo.getDeviceSerial(), deviceOperateCode.toEZDevInfoByReference())
        } else if (param.iP2PVersion < 3 || reverseServerStarted) {
            if (!LocalInfo.isLogin()) {
                return null
            }
        }

        var clientSession = AreaRequestParams.getSessionId()
        // An empty session is sent as the literal text "NULL" instead of an empty value.
        param.szClientSession = if (TextUtils.isEmpty(clientSession)) "NULL" else clientSession
        param.szCasServerIP = deviceInfo.getCasIp()
        param.iCasServerPort = deviceInfo.getCasPort()
        param.szLid = OblatixLog.getLifecycleId()
        // Any exception from the STUN lookup is logged and treated as no result, so the fixed
        // fallback address below is used.
        val stunServerInfo = try {
            stunServerCache.fetchServerInfo(true, true)
        } catch (e: Exception) {
            Logger.error("HcPlayer", e.message, e)
            null
        }
        if (stunServerInfo != null) {
            param.szStunIP = stunServerInfo.getStun1Addr()
            param.iStunPort = stunServerInfo.getStun1Port()
        } else {
            param.szStunIP = "203.0.113.10"
            param.iStunPort = 6002
        }

        param.szHardwareCode = localInfo.getHardwareCode()
        param.szDevIP = deviceInfo.getDeviceIp()
        param.szDevLocalIP = deviceInfo.getLocalIp()
        param.iDevCmdPort = deviceInfo.getCmdPort()
        param.iDevCmdLocalPort = deviceInfo.getLocalCmdPort()
        param.iStreamType = cameraInfo.getStreamType()
        param.iChannelNumber = cameraInfo.getChannelNo()
        param.szDevSerial = deviceInfo.getDeviceSerial()
        param.iClnType = 372
        param.iSupportNAT34 = deviceInfo.getSupportNat34()
        param.iChannelCount = deviceInfo.getChannelCount()
        param.szUserID = localInfo.userId

        Logger.log("HcPlayer") { "convertPreconnectInitParam finish ${deviceInfo.getDeviceSerial()}" }
        return param
    }

    @JvmStatic
    private fun convertP2PServerInfo(p2pServerList: List<P2PServerInfo>?): Array<EZP2PServerInfo>? {
        if (p2pServerList == null || p2pServerList.isEmpty()) {
            Logger.log("HcPlayer", "convertP2PServerInfo empty")
            return null
        }

        val size = p2pServerList.size
        val convertList: MutableList<EZP2PServerInfo> = arrayListOf()
        for (i in 0 until size) {
            val oldObj = p2pServerList[i]
            val newObj = EZP2PServerInfo()
            newObj.apply {
                szP2PServerIp = oldObj.getIp()
                iP2PServerPort = oldObj.getPort()
            }
            convertList.add(newObj)
        }
        return convertList.toTypedArray()
    }
}
