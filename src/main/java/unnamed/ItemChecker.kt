/*
 * Answers, per device and per channel, whether it is marked selected.
 */
package unnamed

/** Tells the row binders which devices and channels are marked as selected. */
interface ItemChecker {
    fun isDeviceSelected(device: DeviceInfo2): Boolean
    fun isChannelSelected(channel: ChannelInfo): Boolean
}
