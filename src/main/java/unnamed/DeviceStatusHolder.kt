/*
 * Wraps a DeviceInfoEx with its creation time, a writable status code and a snapshot of the
 * device's network fields. The snapshot copies each value once when it is built. Later changes on
 * the device info do not appear in it unless a new snapshot is assigned. StatusChangeLogger is a
 * () -> String, so the status-change text is only formatted when the logger invokes it.
 */
package unnamed

import com.videogo.device.DeviceInfoEx

class DeviceStatusHolder(private val deviceInfo: DeviceInfoEx) {
    private val createdAt: Long = System.currentTimeMillis()
    var statusCode: Int = 0
    var snapshot: DeviceInfoSnapshot =
        DeviceInfoSnapshot(deviceInfo)

    /**
     * Each field is read from the device info in declaration order at construction and stays
     * writable afterwards.
     */
    class DeviceInfoSnapshot(deviceInfo: DeviceInfoEx) {
        var deviceIp: String? = deviceInfo.getDeviceIp()
        var localIp: String? = deviceInfo.getLocalIp()
        var port: Int = deviceInfo.getCmdPort()
        var localPort: Int = deviceInfo.getLocalCmdPort()
        var natSupport: Int = deviceInfo.getSupportNat34()
        var status: Int = deviceInfo.getStatus()
        var channelCount: Int = deviceInfo.getChannelCount()
        var netStreamPort: Int = deviceInfo.getStreamPort()
        var localStreamPort: Int = deviceInfo.getLocalStreamPort()
        var netType: Int = deviceInfo.getNetType()
    }

    class StatusChangeLogger(
        private val holder: DeviceStatusHolder,
        private val from: Int,
        private val to: Int
    ) : () -> String {
        /**
         * Reads the serial at call time; with from = 0 and to = 1 the text is "status changed
         * <serial> 0->1".
         */
        override fun invoke(): String {
            return "status changed ${holder.deviceInfo.getDeviceSerial()} ${from}->${to}"
        }
    }

    companion object
}
