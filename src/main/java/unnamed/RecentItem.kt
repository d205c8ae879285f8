package unnamed

import com.videogo.pre.model.camera.SimpleDeviceCameraPair

/** The recent-live card of the card list: the channels of the last live view. */
class RecentItem(val memoryChannels: List<SimpleDeviceCameraPair>)
