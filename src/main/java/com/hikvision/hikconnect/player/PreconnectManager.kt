/*
 * Keeps one preconnect per device serial on a shared stream client, deciding whether to open, keep
 * or tear it down, and records each device's state in a shared map of DeviceStatusHolder. Public
 * calls only schedule work on a thread pool. That work runs in startPreconnect or
 * stopPreconnectInternal under a per-serial ReentrantLock taken through lockDevice. A listener
 * registered at construction feeds results back: successful preconnects update a holder's status
 * code, event 19100 stores parsed P2P server lists, and events 19002, 19003 and 19004 rerun
 * startPreconnect in ALL mode. The status code and the RetryMode together choose the action.
 */
package com.hikvision.hikconnect.player

import android.text.TextUtils
import com.oblatix.ezvizlog.OblatixLog
import com.oblatix.player.EZMediaPlayer
import com.hikvision.hikconnect.player.PreconnectManager.RetryMode.*
import com.videogo.camera.CameraInfoEx
import com.videogo.device.DeviceInfoEx
import com.videogo.pre.model.device.P2PInfo
import com.videogo.pre.model.device.P2PServerInfo
import com.videogo.report.preconnect.DirectPreConnectInfo
import com.videogo.util.ThreadManager
import kotlin.LazyThreadSafetyMode
import unnamed.CameraConnectionRepository
import unnamed.CameraManager
import unnamed.DeviceConnectionRepository
import unnamed.DeviceManager2
import unnamed.DeviceStatusHolder
import unnamed.DeviceStatusHolder.StatusChangeLogger
import unnamed.HcStreamClient
import unnamed.HcStreamClient.StreamClientListener
import unnamed.Logger
import unnamed.MessageParser
import unnamed.RemoteDeviceRequest
import unnamed.StreamInitParamFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

class PreconnectManager private constructor() {

    companion object {
        /**
         * Synchronized lazy singleton; because init adds a listener to the hub, one instance means
         * one listener.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PreconnectManager() }
        @JvmStatic
        val instance: PreconnectManager by instanceLazy
    }

    private val hub = HcStreamClient.getInstance()
    /**
     * Written by startPreconnect, removed by stopPreconnectInternal and changed by the result
     * callback, each under that serial's lock.
     */
    private val connectionInfos = ConcurrentHashMap<String, DeviceStatusHolder>()
    /**
     * A plain HashMap, read and written only inside synchronized(this) in lockDevice; entries are
     * never removed, so it holds one lock per serial ever seen.
     */
    private val deviceLocks = hashMapOf<String, ReentrantLock>()

    private val threadManager = ThreadManager.getThreadPool()
    private val streamClient = hub.clientManager
    private val deviceManager = DeviceManager2.getInstance()
    private val cameraCache = CameraManager.getInstance()

    init {
        val listener = object : StreamClientListener {
            override fun onP2PPreConnectStatistics2(s: String?, s1: String?) {
                val info = MessageParser(s).parse(s1)
                Logger.log("HcPlayer") { "$info" }
                OblatixLog.log("$info")
            }

            override fun onDirectPreConnectStatistics2(s: String?) {
                val info = DirectPreConnectInfo().parse(s)
                Logger.log("HcPlayer") { "$info" }
                OblatixLog.log("$info")
            }

            // Only a success with a non-null serial changes state; a failure is just logged and
            // leaves the holder's status unchanged.
            override fun onPreconnectResult2(s: String?, i1: Int, z: Boolean) {
                Logger.log("HcPlayer") { "PreconnectManager onPreconnectResult szDevSerial:$s, clientType:$i1, isSuccess:$z" }
                if (z && s != null) {
                    val lock = s.lockDevice()
                    val holder = connectionInfos[s]
                    // client type 0 is recorded as status 2, any other client type as status 1
                    val newStatusCode = if (i1 != 0) 1 else 2
                    // If the holder was already removed by a stop, nothing is updated, but the
                    // lock is still taken and released.
                    holder?.let {
                        val oldStatusCode = it.statusCode
                        it.statusCode = newStatusCode
                        Logger.log("HcPlayer", StatusChangeLogger(it, oldStatusCode, newStatusCode))
                    }
                    lock.unlock()
                }
            }

            override fun onEvent2(b: String?, i1: Int, s1: String?) {
                if (i1 == 19100) {
                    if (deviceManager.getDeviceBySerial(b) != null && !b.isNullOrEmpty() && !TextUtils.isEmpty(s1)) {
                        // The payload is split into ip:port entries, for example "a:1;b:2" gives
                        // two servers with ports 1 and 2.
                        val arrInfo = s1!!.split(';')
                        if (arrInfo.isNotEmpty()) {
                            val info = P2PInfo()
                            info.deviceSerial = b
                            val servers = arrayListOf<P2PServerInfo>()
                            for (s in arrInfo) {
                                // A bad entry throws and is logged and skipped while the rest are
                                // kept: "a:1;b" keeps only a, since "b" splits into one part and
                                // strs[1] fails.
                                try {
                                    val strs = s.split(':')
                                    val server = P2PServerInfo()
                                    server.setIp(strs[0])
                                    server.setPort(strs[1].toInt())
                                    servers.add(server)
                                } catch (e: Exception) {
                                    Logger.error("HcPlayer", e.message, e)
                                }

                            }

                            // Saved only when at least one entry parsed.
                            if (servers.isNotEmpty()) {
                                info.serverInfos = servers
                                RemoteDeviceRequest.saveP2PInfo(info).local()
                            }
                        }
                    }
                } else if (i1 == 19002 || i1 == 19003 || i1 == 19004) {
                    // Runs on the pool, so the listener thread never waits on a device lock; ALL
                    // stops any existing preconnect for this serial before starting again.
                    threadManager.execute(Runnable {
                        preconnectBySerial(b, ALL)
                    })
                }
            }
        }
        hub.listeners.add(listener)
    }

    /**
     * The lock is found or created under the manager's monitor so every thread gets the same lock
     * for a serial, but lock() is called outside it so waiting on one device blocks no other. The
     * caller owns the returned locked lock and must unlock it; reentrancy matters because
     * startPreconnect calls stopPreconnectInternal while holding it.
     */
    private fun String.lockDevice(): ReentrantLock {
        val lock = synchronized(this@PreconnectManager) {
            deviceLocks[this] ?: ReentrantLock().also { deviceLocks[this] = it }
        }
        lock.lock()
        return lock
    }

    @JvmOverloads
    fun preconnectAll(mode: RetryMode) {
        // Devices that do not support preconnect are filtered inside preconnect.
        deviceManager.getDeviceList().forEach {
            preconnect(it, mode)
        }
    }

    /**
     * Unknown serials are ignored. This runs on the calling thread and does not check
     * isSupportPreconnect.
     */
    private fun preconnectBySerial(s: String?, mode: RetryMode) {
        val device = deviceManager.getDeviceBySerial(s)
        if (device != null) {
            startPreconnect(device, mode)
        }
    }

    @JvmOverloads
    fun preconnect(b: DeviceInfoEx, c: RetryMode = CHANGE) {
        if (!b.isSupportPreconnect()) return
        threadManager.execute(Runnable {
            startPreconnect(b, c)
        })
    }

    /**
     * Runs on a pool thread; the decision below may keep the current preconnect, stop it and start
     * again, or start a first one when no holder exists.
     */
    private fun startPreconnect(ex: DeviceInfoEx, mode: RetryMode) {
        listOf("HcPlayer").forEach {
            Logger.log(it) { "startPreconnectInternal begin ${ex.getDeviceSerial()} $mode" }
        }
        val lock = ex.getDeviceSerial().lockDevice()
        try {
            if (!ex.isOnline()) {
                listOf("HcPlayer").forEach {
                    Logger.log(it) { "startPreconnectInternal device offline ${ex.getDeviceSerial()}" }
                }
                // This return, like the others inside try, still unlocks in finally but skips the
                // finish log at the end.
                return
            }

            // 如果当前连接信息缓存不存在则不需要确定连接方式，如果存在则需要确定连接方式

            val camera = ex.getCameraList() ?: cameraCache.getCameraListBySerial(ex.getDeviceSerial())
            // Uses the first online, non-hidden camera; a null list or no match ends the attempt.
            val maybeCamera = camera?.firstOrNull { it.isOnline() && !it.isHidden() }

            if (maybeCamera == null) {
                listOf("HcPlayer").forEach {
                    Logger.log(it) { "startPreconnectInternal no camera ${ex.getDeviceSerial()}" }
                }
                return
            }

            // 如果有当前连接信息缓存，从中得到连接类型，从参数设置中确定新连接类型，判断是否是相同的连接方式

            val currentStatus = connectionInfos[ex.getDeviceSerial()]
            currentStatus?.run {
                // ALL always tears down an existing preconnect before starting again, whatever its
                // status or address.
                if (mode == ALL) {
                    stopPreconnectInternal(ex.getDeviceSerial())
                } else {
                    val snapshot = currentStatus.snapshot

                    // Seven address, port and net-type fields from the holder's snapshot are
                    // compared against the device's current values; any difference counts as a
                    // change.
                    val isSameConnect = TextUtils.equals(snapshot.deviceIp, ex.getDeviceIp()) &&
                            TextUtils.equals(snapshot.localIp, ex.getLocalIp()) &&
                            snapshot.port == ex.getCmdPort() &&
                            snapshot.localPort == ex.getLocalCmdPort() &&
                            snapshot.netStreamPort == ex.getStreamPort() &&
                            snapshot.localStreamPort == ex.getLocalStreamPort() &&
                            snapshot.netType == ex.getNetType()

                    if (isSameConnect) {
                        listOf("HcPlayer").forEach {
                            Logger.log(it) { "startPreconnectInternal no change ${ex.getDeviceSerial()}" }
                        }
                        // When unchanged, only CONNECT_OR_FAILURE restarts, and only for status 2
                        // or 0; for example CHANGE with unchanged addresses returns and keeps the
                        // current preconnect.
                        if (statusCode == 2 && mode == CONNECT_OR_FAILURE) {
                            stopPreconnectInternal(ex.getDeviceSerial())
                        } else if (statusCode == 0 && mode == CONNECT_OR_FAILURE) {
                            stopPreconnectInternal(ex.getDeviceSerial())
                        } else {
                            return
                        }
                    } else {
                        listOf("HcPlayer").forEach {
                            Logger.log(it) { "startPreconnectInternal changed ${ex.getDeviceSerial()}" }
                        }

                        // When changed, status 1 keeps the preconnect in every mode but ALL.
                        // Otherwise CHANGE restarts, CHANGE_OR_FAILURE restarts only at status 2,
                        // and CONNECT_OR_FAILURE restarts at 2 or 0; for example status 0 with
                        // CHANGE_OR_FAILURE returns.
                        if (statusCode == 1) {
                            return
                        } else if (mode == CHANGE) {
                            stopPreconnectInternal(ex.getDeviceSerial())
                        } else {
                            if (statusCode == 2 && (mode == CONNECT_OR_FAILURE || mode == CHANGE_OR_FAILURE)) {
                                stopPreconnectInternal(ex.getDeviceSerial())
                            } else if (statusCode == 0 && mode == CONNECT_OR_FAILURE) {
                                stopPreconnectInternal(ex.getDeviceSerial())
                            } else {
                                return
                            }
                        }
                    }
                }
            }

            // 设置完成后就可以开始预连接了

            val initParam = StreamInitParamFactory.convertPreconnectInitParam(ex, maybeCamera)
            // If a stop ran above, the old holder is already gone, so a null param leaves the
            // serial with no entry.
            if (initParam == null) {
                listOf("HcPlayer").forEach {
                    Logger.log(it) { "startPreconnectInternal initParam null ${ex.getDeviceSerial()}" }
                }
                return
            }

            // 放入预连接信息
            val holder = DeviceStatusHolder(ex)
            // Replaces any holder for this serial; the result callback can update it once this
            // lock is released.
            connectionInfos[ex.getDeviceSerial()] = holder
            // 开始预连接
            listOf("HcPlayer").forEach {
                Logger.log(it) { "startPreconnectInternal core start ${ex.getDeviceSerial()}" }
            }
            // The player lives only for this call: it is given initParam and released at once,
            // while the holder stays in connectionInfos until stopPreconnectInternal removes it.
            val preconnectPlayer = EZMediaPlayer(streamClient)
            preconnectPlayer.setDataSource(initParam, false)
            preconnectPlayer.release()
        } finally {
            lock.unlock()
        }
        listOf("HcPlayer").forEach {
            Logger.log(it) { "startPreconnectInternal finish ${ex.getDeviceSerial()}" }
        }
    }

    /**
     * Reentrant when called from startPreconnect, which already holds this serial's lock.
     */
    private fun stopPreconnectInternal(s: String) {
        listOf("HcPlayer").forEach {
            Logger.log(it) { "stopPreconnectInternal begin $s" }
        }
        val lock = s.lockDevice()

        val holder = connectionInfos.remove(s)

        // clearPreconnectInfo is called only when a holder existed, so stopping a serial never
        // preconnected only logs.
        if (holder != null) {
            listOf("HcPlayer").forEach {
                Logger.log(it) { "stopPreconnectInternal core stop $s" }
            }
            // 反预连接
            streamClient.clearPreconnectInfo(s)
        }

        lock.unlock()
        listOf("HcPlayer").forEach {
            Logger.log(it) { "stopPreconnectInternal finish $s" }
        }
    }

    /**
     * The monitor guards only the scheduling; the loop itself runs later on a pool thread without
     * it.
     */
    @Synchronized
    fun preconnectCachedDevices() {
        threadManager.execute(Runnable {
            val devices = DeviceConnectionRepository.getDeviceConnectionInfos().local()
            for (model in devices) {
                if (!model.isDelete) {
                    val cams = arrayListOf<CameraInfoEx>()
                    // A null deviceInfoEx throws here and ends the loop for the remaining devices.
                    val deviceInfo = model.deviceInfoEx!!

                    if (deviceInfo.isSupportPreconnect()) {
                        val cameraModels = CameraConnectionRepository.getCameraConnectionInfos(model.deviceSerial).local()
                        for (cammodel in cameraModels) {
                            val cam = CameraInfoEx()
                            cam.setCameraId(cammodel.cameraId)
                            cam.setDeviceSerial(cammodel.deviceSerial)
                            cam.setChannelNo(cammodel.channelNo)
                            cam.setForceStreamType(cammodel.forceStreamType)
                            cam.setStreamBizUrl(cammodel.streamBizUrl)
                            cam.setVideoLevel(cammodel.videoLevel)
                            cam.setCapability(cammodel.capability)
                            // Every rebuilt camera gets status 1, whatever was stored.
                            cam.setStatus(1)
                            cams.add(cam)
                        }

                        // Devices with no cached camera rows are skipped.
                        if (cams.size == 0) {
                            continue
                        }

                        deviceInfo.setCameraList(cams)

                        // preconnect schedules another pool task, and CONNECT_OR_FAILURE leaves a
                        // status 1 preconnect in place.
                        preconnect(deviceInfo, CONNECT_OR_FAILURE)
                    }
                }
            }
        })
    }

    fun stopPreconnectAllDevices() {
        deviceManager.getDeviceList().forEach {
            stopPreconnectDevice(it)
        }
    }

    fun stopPreconnectDevices(list: List<DeviceInfoEx>) {
        list.forEach { stopPreconnectDevice(it) }
    }

    /**
     * Devices without preconnect support are skipped; the stop itself runs later on the pool.
     */
    fun stopPreconnectDevice(b: DeviceInfoEx) {
        if (!b.isSupportPreconnect()) return
        threadManager.execute(Runnable {
            stopPreconnectInternal(b.getDeviceSerial())
        })
    }

    /**
     * Modes only matter when a holder already exists for the serial; without one, every mode
     * starts a preconnect.
     */
    enum class RetryMode {
        CHANGE, // 只有变化时才会重新预连接
        CHANGE_OR_FAILURE, // 只有变化或者失败才会重新预连接
        CONNECT_OR_FAILURE, // 只有未连接或者失败才会重新预连接
        ALL // 所有都会重新预连接
    }
}
