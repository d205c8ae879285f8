/*
 * Request factory for a channel's VTM address. The remote step fetches the device again and copies
 * the VTM ip, port and domain into the cached device when one is held. It returns a VtmInfo built
 * from the fresh values.
 */
package unnamed

import com.oblatix.ezdatasource.BaseDataRequest
import com.videogo.pre.model.camera.VtmInfo
import com.videogo.restful.exception.VideoGoNetSDKException

/**
 * The stream (VTM) server of a device's channels, asked of the server again when a play reports
 * that its VTM address went stale; the cached device takes the new address.
 */
object VtmManager {
    @JvmStatic
    fun getVtmInfo(deviceSerial: String, channelNo: Int) = object : BaseDataRequest<VtmInfo, VideoGoNetSDKException>() {
        override fun rawRemote(local: VtmInfo?): VtmInfo? {
            // No fresh device info gives a null result and leaves the cache untouched.
            val fresh = DeviceManager3.getInstance().getDeviceInfo(deviceSerial) ?: return null
            DeviceManager2.getInstance().getDeviceBySerial(deviceSerial)?.let {
                it.vtmIp = fresh.vtmIp
                it.vtmPort = fresh.vtmPort
                it.vtmDomain = fresh.vtmDomain
            }
            val info = VtmInfo()
            // The camera id joins serial and channel, e.g. "ABC123-1".
            info.setCameraId("$deviceSerial-$channelNo")
            info.setExternalIp(fresh.vtmIp)
            info.setDomain(fresh.vtmDomain)
            info.setPort(fresh.vtmPort)
            return info
        }
    }
}
