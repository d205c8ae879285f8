/*
 * Binds the recent-channels card, which shows up to three snapshots of recent channels and a tap
 * that asks the callback for more. Each entry of recentItem.memoryChannels is a
 * SimpleDeviceCameraPair. buildChannelPair resolves each pair into a DeviceChannelItem, through
 * DeviceManager2 and CameraManager for non-local pairs or LocalDeviceManager2 for local ones.
 * loadImage then fetches that item's snapshot through CaptureImageCache. A pair that cannot be
 * resolved produces no load request.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.hikvision.hikconnect.cameralist.base.adapter.manager.BaseViewHolderManager
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.home.card.adapter.holder.CardRecentViewHolder
import com.videogo.piccache.CaptureImageCache
import com.videogo.pre.model.camera.SimpleDeviceCameraPair

class RecentCardManager(
    val callback: AdapterConfig,
    private val context: Context
) : BaseViewHolderManager() {

    override fun createHolder(parent: ViewGroup): BaseViewHolder {
        return CardRecentViewHolder(inflateItemView(parent))
    }

    override fun bindItem(any: Any, holder: BaseViewHolder) {
        val recentItem = any as RecentItem
        val recentViewHolder = holder as CardRecentViewHolder


        val memoryChannels = recentItem.memoryChannels

        // The layout is made visible before the size check because a reused holder may have been
        // hidden by an earlier empty list.
        recentViewHolder.recentItemLayout.visibility = View.VISIBLE
        recentViewHolder.recentItemLayout.setOnClickListener {
            callback.onRecentMoreClick()
        }


        // The tiles follow the list size. 0 hides the whole card, 1 or 2 show that many tiles and
        // keep the rest INVISIBLE to hold their space, and any larger size shows the first three;
        // for example, five entries load indexes 0 to 2.
        when (memoryChannels.size) {
            0 -> {
                recentViewHolder.recentItemLayout.visibility = View.GONE
            }
            1 -> {

                recentViewHolder.firstItemImage.visibility = View.VISIBLE
                recentViewHolder.secondItemImage.visibility = View.INVISIBLE
                recentViewHolder.thirdItemImage.visibility = View.INVISIBLE

                loadImage(
                    recentViewHolder.firstItemImage,
                    buildChannelPair(memoryChannels[0])
                )
            }
            2 -> {
                recentViewHolder.firstItemImage.visibility = View.VISIBLE
                recentViewHolder.secondItemImage.visibility = View.VISIBLE
                recentViewHolder.thirdItemImage.visibility = View.INVISIBLE

                loadImage(
                    recentViewHolder.firstItemImage,
                    buildChannelPair(memoryChannels[0])
                )
                loadImage(
                    recentViewHolder.secondItemImage,
                    buildChannelPair(memoryChannels[1])
                )
            }
            else -> {
                recentViewHolder.firstItemImage.visibility = View.VISIBLE
                recentViewHolder.secondItemImage.visibility = View.VISIBLE
                recentViewHolder.thirdItemImage.visibility = View.VISIBLE

                loadImage(
                    recentViewHolder.firstItemImage,
                    buildChannelPair(memoryChannels[0])
                )
                loadImage(
                    recentViewHolder.secondItemImage,
                    buildChannelPair(memoryChannels[1])
                )
                loadImage(
                    recentViewHolder.thirdItemImage,
                    buildChannelPair(memoryChannels[2])
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.card_adapter_recent_item
    }

    /**
     * A null item comes from a pair that buildChannelPair could not resolve, and it leaves the
     * tile without a new request. Otherwise the snapshot is sized to the view and falls back to
     * my_cover620 on error.
     */
    private fun loadImage(imageView: ImageView, item: DeviceChannelItem?) {
        if (item != null) {
            CaptureImageCache.getInstance(context)
                .load(item.cameraInfo)
                .resize(imageView.measuredWidth, imageView.measuredHeight)
                .error(R.drawable.my_cover620)
                .into(imageView)
        }
    }

    companion object {

        // Looks up the device and channel of a recent entry; null when either is missing.
        private fun buildChannelPair(pair: SimpleDeviceCameraPair): DeviceChannelItem? {
            var device: DeviceInfo2? = null
            var channel: ChannelInfo? = null
            // For a non-local pair, the device is looked up by deviceSerial and the channel by
            // serial plus channelNo. The two lookups are independent, so either one may come back
            // null.
            if (!pair.isLocal) {
                device =
                    DeviceManager2.getInstance().getDeviceBySerial(pair.deviceSerial) as DeviceInfo2?
                channel =
                    CameraManager.getInstance().getCamera(pair.deviceSerial, pair.channelNo) as ChannelInfo?
            } else {
                // For a local pair, the device is found by deviceDbId and the channel by
                // channelType and channelNo; if the local device is missing, both results stay
                // null.
                val localDevice =
                    LocalDeviceManager2.getInstance().getDevice(pair.deviceDbId)
                if (localDevice != null) {
                    channel = localDevice.findChannel(pair.channelType, pair.channelNo) as
                            ChannelInfo?
                    device = localDevice as DeviceInfo2
                }
            }

            // An item is built only when both parts resolved; for example, a known device whose
            // channel lookup fails yields null.
            return if (device != null && channel != null) {
                DeviceChannelItem(device, channel)
            } else null
        }
    }
}
