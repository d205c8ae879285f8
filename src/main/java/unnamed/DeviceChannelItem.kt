/*
 * Pairs one channel with the device it belongs to, as a single list item.
 */
package unnamed

class DeviceChannelItem(
        // 设备信息
        val deviceInfo: DeviceInfo2,
        // 通道信息
        val cameraInfo: ChannelInfo) {
    /**
     * Returns the same cameraInfo object under another name.
     */
    val iCameraInfo: ChannelInfo get() = cameraInfo
}
