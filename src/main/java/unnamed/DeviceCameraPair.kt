/*
 * Pairs a device with one of its channels and answers online, capability and identity questions
 * for the pair, handling local channels and remote cameras differently. The factories rebuild a
 * pair from a memory channel or a SimpleDeviceCameraPair by looking up the device and the channel,
 * and return null if either is missing. On construction, a local pair converts its LocalDevice and
 * LocalChannel into DeviceInfoEx and CameraInfoEx, cached in companion maps, so both kinds are
 * read through the same fields. equals and hashCode use only identifying fields, so pairs can key
 * mountTypeCache, which the mount-type RX classes fill.
 */
package unnamed

import com.elvoro.iVMS.business.liveview.fisheyemounttype.FishEyeMountBusiness
import com.elvoro.iVMS.entity.LocalDevice
import com.elvoro.iVMS.entity.MemoryChannel
import com.elvoro.iVMS.entity.channel.LocalChannel
import com.videogo.app.BaseContract
import com.videogo.camera.CameraInfoEx
import com.videogo.device.DeviceInfoEx
import com.videogo.pre.model.camera.SimpleDeviceCameraPair
import java.util.concurrent.atomic.AtomicLong
import rx.Observable
import rx.functions.Action1
import rx.functions.Func0

class DeviceCameraPair private constructor(
    val device: DeviceInfo2,
    val camera: ChannelInfo
) {
    companion object {
        private val TAG = DeviceCameraPair::class.java.simpleName
        /**
         * Shared and mutable, and keyed by pair equality, so a newly built pair for the same
         * channel finds the value an earlier pair stored.
         */
        val mountTypeCache = HashMap<DeviceCameraPair, Int>()
        /**
         * Converted local device infos keyed by LocalDevice id; toDeviceInfoEx runs only on a
         * miss, so later pairs on that device reuse the first conversion until clearCaches.
         */
        private val deviceInfoCache = HashMap<Long, DeviceInfoEx>()
        /**
         * Converted local channel infos keyed by "deviceId-channelType-channelNo"; for example,
         * device id A, type 1 and channel 3 give "A-1-3".
         */
        private val cameraInfoCache = HashMap<String, CameraInfoEx>()
        /**
         * Each construction takes the next value, starting at 1.
         */
        private val idGenerator = AtomicLong(1)

        fun clearCaches() {
            deviceInfoCache.clear()
            mountTypeCache.clear()
        }

        /**
         * Local channels are found by database id, type and number, and remote ones by serial and
         * number; either path returns null when the lookup fails.
         */
        fun fromMemoryChannel(channel: MemoryChannel): DeviceCameraPair? {
            return if (channel.isLocal) {
                createLocal(channel.deviceDbId, channel.channelNo, channel.channelType)
            } else {
                val sn = channel.deviceSerialNo
                createRemote(sn, channel.channelNo)
            }
        }

        fun fromSimplePair(pair: SimpleDeviceCameraPair): DeviceCameraPair? {
            return if (pair.isLocal) {
                createLocal(pair.deviceDbId, pair.channelNo, pair.channelType)
            } else {
                createRemote(pair.deviceSerial, pair.channelNo)
            }
        }


        /**
         * The camera is looked up only when the serial resolves to a device, and a failure in
         * either lookup yields null.
         */
        private fun createRemote(sn: String, channelNo: Int): DeviceCameraPair? {
            val deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(sn)
            val cameraInfo =
                if (deviceInfo != null) CameraManager.getInstance().getCamera(sn, channelNo)
                else null

            return if (deviceInfo != null && cameraInfo != null) {
                DeviceCameraPair(deviceInfo, cameraInfo)
            } else null
        }

        /**
         * A null device skips the channel lookup, and a missing channel also yields null.
         */
        private fun createLocal(deviceDbId: Long, channelNo: Int, channelType: Int): DeviceCameraPair? {
            val localDevice = LocalDeviceManager2.getInstance().getDevice(deviceDbId)
            val localCamera = localDevice?.findChannel(channelType, channelNo)

            return if (localDevice != null && localCamera != null) {
                DeviceCameraPair(localDevice, localCamera)
            } else null
        }

        /**
         * Does no lookups. If camera is a LocalChannel, device must be a LocalDevice; otherwise
         * device must be a DeviceInfoEx and camera a CameraInfoEx, or the casts below throw during
         * construction.
         */
        fun create(device: DeviceInfo2, camera: ChannelInfo): DeviceCameraPair {
            return DeviceCameraPair(device, camera)
        }
    }

    /**
     * Unique per instance but ignored by equals, so two equal pairs normally carry different ids.
     */
    val id = idGenerator.getAndIncrement()
    /**
     * Locality is decided by the channel's type alone. Kotlin initialises properties in
     * declaration order, so this must stay above deviceInfo and cameraInfo, which branch on it.
     */
    val isLocal = camera is LocalChannel

    /**
     * For a local pair, device "NVR" and channel "Cam1" give "NVR-Cam1"; a remote pair shows only
     * the camera name.
     */
    fun getDisplayName(): String {
        return if (isLocal) {
            "${device.deviceName}-${camera.name}"
        } else {
            camera.name
        }
    }

    /**
     * Local devices are converted once per id through deviceInfoCache, and remote devices are cast
     * directly.
     */
    val deviceInfo: DeviceInfoEx = if (isLocal) {
        val localDevice = device as LocalDevice
        (deviceInfoCache[localDevice.id] ?: localDevice.toDeviceInfoEx().apply {
            deviceInfoCache[localDevice.id] = this
        }).apply {
            Logger.debug(TAG, "deviceInfoEx=$this")
        }
    } else {
        device as DeviceInfoEx
    }

    /**
     * Uses the same caching as deviceInfo, keyed per device, channel type and number; it is a var,
     * so callers may replace it.
     */
    var cameraInfo: CameraInfoEx = if (isLocal) {
        val localChannel = camera as LocalChannel
        val cacheKey = "${device.deviceId}-${localChannel.channelType}-${localChannel.channelNo}"
        (cameraInfoCache[cacheKey] ?: localChannel.toCameraInfoEx().apply {
            cameraInfoCache[cacheKey] = this
        }).apply {
            Logger.debug(TAG, "cameraInfoEx=$this")
        }
    } else {
        camera as CameraInfoEx
    }

    /**
     * A local pair is online if either the raw device or its cached conversion says so; a remote
     * pair uses the camera's own flag.
     */
    fun isOnline(): Boolean {
        return if (isLocal) {
            device.isOnline() || deviceInfo.isOnline()
        } else {
            cameraInfo.isOnline
        }
    }

    /**
     * Only remote channels with channelLimitType 2 or 5 are limited, and then only when USER_TYPE
     * is unset or not 2; for example, type 5 with USER_TYPE 2 is not limited.
     */
    fun isLimitedChannel(): Boolean {
        return if (isLocal) {
            false
        } else {
            when ((camera as CameraInfoEx).channelLimitType) {
                2, 5 -> {
                    val type = AppSettings.USER_TYPE.get()
                    type == null || type != 2
                }
                else -> false
            }
        }
    }

    fun isPrimaryDevice(): Boolean {
        return if (isLocal) {
            true
        } else {
            deviceInfo.primaryFlag == 1
        }
    }

    /**
     * On a limited channel, this and the checks below need both device support and the channel's
     * own permission flag; otherwise device support alone decides. A videoSupport of 1 or 3 both
     * count.
     */
    fun hasVideoCapability(): Boolean {
        return if (isLocal) {
            true
        } else {
            if (isLimitedChannel()) {
                (deviceInfo.videoSupport == 1 || deviceInfo.videoSupport == 3) && (camera as CameraInfoEx).videoPermission == 1
            } else {
                deviceInfo.videoSupport == 1 || deviceInfo.videoSupport == 3
            }
        }
    }

    /**
     * Local pairs never report PTZ.
     */
    fun hasPtzCapability(): Boolean {
        return if (isLocal) {
            false
        } else {
            if (isLimitedChannel()) {
                deviceInfo.ptzSupport == 1 && (camera as CameraInfoEx).ptzPermission == 1
            } else {
                deviceInfo.ptzSupport == 1
            }
        }
    }

    fun hasAlarmCapability(): Boolean {
        return if (isLocal) {
            true
        } else {
            if (isLimitedChannel()) {
                deviceInfo.alarmSupport == 1 && (camera as CameraInfoEx).alarmPermission == 1
            } else {
                deviceInfo.alarmSupport == 1
            }
        }
    }

    fun hasPlaybackCapability(): Boolean {
        return if (isLocal) {
            true
        } else {
            if (isLimitedChannel()) {
                deviceInfo.playbackSupport == 1 && (camera as CameraInfoEx).playbackPermission == 1
            } else {
                deviceInfo.playbackSupport == 1
            }
        }
    }

    fun hasTalkCapability(): Boolean {
        return if (isLocal) {
            true
        } else {
            if (isLimitedChannel()) {
                deviceInfo.talkSupport == 1 && (camera as CameraInfoEx).talkPermission == 1
            } else {
                deviceInfo.talkSupport == 1
            }
        }
    }

    /**
     * Cloud support ignores channel limits, and local pairs never report it.
     */
    fun hasCloudCapability(): Boolean {
        return if (isLocal) {
            false
        } else {
            deviceInfo.cloudSupport == 1
        }
    }

    /**
     * Keeps exactly the fields equals compares, so fromSimplePair on the result gives an equal
     * pair while the lookups still succeed.
     */
    fun toSimpleDeviceCameraPair(): SimpleDeviceCameraPair {
        return if (isLocal) {
            SimpleDeviceCameraPair((device as LocalDevice).id, camera.channelNo, camera.channelType)
        } else {
            SimpleDeviceCameraPair(device.serialNumber, camera.channelNo)
        }
    }

    /**
     * Remaps the fish-eye mount type: 0 becomes 3, 1 becomes 2, 2 becomes 1 and anything else
     * becomes 0. call returns a single-item Observable of that value, not the Int itself.
     */
    class MountTypeTask(private val pair: DeviceCameraPair) : Func0<Any?> {
        override fun call(): Any? {
            // maps the fish-eye business mount type onto the correction mount type
            val mountType = when (FishEyeMountBusiness.getInstance().getMountType(pair.deviceInfo, pair.cameraInfo)) {
                0 -> 3
                1 -> 2
                2 -> 1
                else -> 0
            }
            return Observable.just(mountType)
        }
    }

    /**
     * The emitted value must be an Int or the cast throws; it hides the loading indicator, stores
     * the value for this pair, then reports it with true.
     */
    class MountTypeSaveAction<T>(
        private val pair: DeviceCameraPair,
        private val view: BaseContract.BaseView,
        private val callback: ((Int, Boolean) -> Unit)?
    ) : Action1<Any> {

        override fun call(t: Any?) {
            val mountType = t as Int
            view.hideLoading()
            mountTypeCache[pair] = mountType
            callback?.invoke(mountType, true)
        }
    }

    /**
     * Ignores the emitted value, records 0 for the pair and still reports true.
     */
    class DefaultMountTypeSaveAction<T>(
        private val pair: DeviceCameraPair,
        private val view: BaseContract.BaseView,
        private val callback: ((Int, Boolean) -> Unit)?
    ) : Action1<Any> {
        override fun call(t: Any?) {
            view.hideLoading()
            mountTypeCache[pair] = 0
            callback?.invoke(0, true)
        }
    }

    /**
     * Local pairs match on LocalDevice id, channel number and channel type, and remote pairs on
     * serial and channel number; a local pair never equals a remote one.
     */
    override fun equals(other: Any?): Boolean {
        if (other is DeviceCameraPair) {
            if (isLocal != other.isLocal) {
                return false
            }

            return if (isLocal) {
                (device as LocalDevice).id == (other.device as LocalDevice).id
                        && camera.channelNo == other.camera.channelNo
                        && camera.channelType == other.camera.channelType
            } else {
                device.serialNumber == other.device.serialNumber && camera.channelNo == other.camera.channelNo
            }
        }
        return false
    }

    /**
     * Hashes the same fields equals compares, so equal pairs share a hash as HashMap keys require;
     * local and remote pairs use separate formulas.
     */
    override fun hashCode(): Int {
        var result = 17
        result = if (isLocal) {
            31 * (31 * (31 * result + (device as LocalDevice).id.hashCode()) + camera.channelNo.hashCode()) + camera.channelType.hashCode()
        } else {
            31 * (93 + device.serialNumber.hashCode()) + camera.channelNo.hashCode()
        }
        return result
    }
}
