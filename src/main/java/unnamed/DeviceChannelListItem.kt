/*
 * Pairs a device with a list of its channels as a single item.
 */
package unnamed

class DeviceChannelListItem(
        // 设备信息
        val deviceInfo: DeviceInfo2,
        // 通道信息
        val cameraInfos: List<ChannelInfo>)
