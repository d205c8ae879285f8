/*
 * Callbacks of a device search on the local network: one call per device found, or one failure
 * call.
 */
package unnamed

import com.videogo.pre.model.device.SadpDeviceInfo

/** Told of the end of a device search on the local network (see WifiSearchManager). */
interface DeviceSearchListener {
    fun onDeviceFound(info: SadpDeviceInfo)
    fun onSearchFailed()
}
