/*
 * Callbacks from search result rows: a channel, a device or a favourites group was tapped.
 */
package unnamed

/** What the result rows of the search page report back to it. */
interface SearchCallback {
    fun onChannelClick(channelInfo: ChannelInfo)
    fun onDeviceClick(deviceInfo: DeviceInfo2)
    fun onFavouriteClick(favorite: CameraGroup)
}
