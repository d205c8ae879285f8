package unnamed

import com.videogo.camera.CameraInfoEx
import com.videogo.device.DeviceInfoEx

/**
 * A PTZ command's target: the window's player and its device and camera.
 */
class PtzRequest(
    @JvmField val player: PlayController,
    @JvmField val deviceInfo: DeviceInfoEx?,
    @JvmField val cameraInfo: CameraInfoEx?
)
