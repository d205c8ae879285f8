/*
 * Every callback has an empty default body, so an implementer overrides only the calls it needs.
 * Rows pass the item they show: a DeviceInfo2, a DeviceInfo2 with a ChannelInfo, or a CameraGroup.
 * onArm, onDoor and onLock take a DeviceInfoEx instead, and the recent-live callbacks take
 * nothing.
 */
package unnamed

import com.videogo.device.DeviceInfoEx

/**
 * What the rows and cards of the channel lists report back to their page. A page overrides the
 * callbacks of the rows it shows; the others do nothing.
 */
interface AdapterConfig {
    fun onExpandClick(position: Int, expanded: Boolean) {}
    fun onDeviceClick(deviceInfo: DeviceInfo2) {}
    fun onChannelClick(deviceInfo: DeviceInfo2, cameraInfo: ChannelInfo) {}
    fun onItemClick(device: DeviceInfo2) {}
    fun onSettingClick(device: DeviceInfo2) {}
    /**
     * An overload of the device version above; Kotlin picks between them by the argument's static
     * type, so a group row must pass a CameraGroup.
     */
    fun onSettingClick(group: CameraGroup) {}
    fun onShareClick(device: DeviceInfo2) {}
    fun onRetryChannelsClick(device: DeviceInfo2) {}
    fun onRetryStatusClick(device: DeviceInfo2) {}
    fun onDefenceClick(device: DeviceInfo2) {}
    fun onDoorClick(device: DeviceInfo2) {}
    fun onBasicItemClick(device: DeviceInfo2) {}
    fun onBasicSettingClick(device: DeviceInfo2) {}
    fun onGroupClick(group: CameraGroup) {}
    fun onGroupSettingClick(group: CameraGroup) {}
    fun onGroupShareClick(group: CameraGroup) {}
    fun onCardClick(group: CameraGroup) {}
    /**
     * This callback and onRecentMoreClick carry no item, so the page must already know which list
     * they belong to.
     */
    fun onRecentLiveClick() {}
    fun onRecentMoreClick() {}
    fun onDeviceTitleClick(device: DeviceInfo2) {}
    fun onPyroDeviceClick(device: DeviceInfo2) {}
    fun onPyroDeviceSettingClick(device: DeviceInfo2) {}
    fun onZeroChannelClick(device: DeviceInfo2, channel: ChannelInfo) {}
    /**
     * Unlike the other device callbacks, these three take DeviceInfoEx rather than DeviceInfo2, so
     * an override must match that type.
     */
    fun onArm(device: DeviceInfoEx) {}
    fun onDoor(device: DeviceInfoEx) {}
    fun onLock(device: DeviceInfoEx) {}
    fun onUpgradeClick(device: DeviceInfo2) {}
    fun onDeviceSettingClick(device: DeviceInfo2) {}
    fun onAddClick(device: DeviceInfo2) {}
    fun onBindClick(device: DeviceInfo2) {}
    fun onEntranceDoorClick(device: DeviceInfo2) {}
    fun onEntranceDetailClick(device: DeviceInfo2) {}
    fun onEntranceBindClick(device: DeviceInfo2) {}
    fun onPyronixClick(device: DeviceInfo2) {}
    fun onPyronixSettingClick(device: DeviceInfo2) {}
    fun onCollectionClick(group: CameraGroup) {}
    fun onCollectionAddClick(group: CameraGroup) {}
    fun onCollectionEditClick(group: CameraGroup) {}
}
