/*
 * Pairs a channel with its device, both read-only and set at construction.
 */
package unnamed

class ChannelDeviceEntry(val channelInfo: ChannelInfo, val device: DeviceInfo2) {
}
