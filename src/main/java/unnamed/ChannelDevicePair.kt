/*
 * Pairs a channel with its device. The mutable channel stays null unless the three-argument
 * constructor sets it.
 */
package unnamed

class ChannelDevicePair(val channelInfo: ChannelInfo, val device: DeviceInfo2) {
    var channel: ChannelInfo? = null

    constructor(channelInfo: ChannelInfo, channel: ChannelInfo?, device: DeviceInfo2): this(channelInfo, device) {
        this.channel = channel
    }

}
