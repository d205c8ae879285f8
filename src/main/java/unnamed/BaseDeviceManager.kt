/*
 * Card binder for devices shown as one picture. createHolder inflates the
 * card_adapter_base_channel_item layout into a BaseDeviceViewHolder. bindItem casts the item and
 * holder and calls bindDevice, which resets every view state and listener, so a reused holder
 * keeps nothing from its previous device.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.cameralist.base.adapter.manager.BaseViewHolderManager
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.home.card.adapter.holder.BaseDeviceViewHolder
import com.videogo.device.DeviceInfoEx
import com.videogo.piccache.CaptureImageCache

/**
 * Binds the card of a device shown as one picture (one channel or none): its cover, offline and
 * shared marks, and the loading or failed state of its channels. A tap plays the device.
 */
open class BaseDeviceManager(val callback: AdapterConfig, val context: Context) : BaseViewHolderManager() {

    override fun createHolder(parent: ViewGroup): BaseViewHolder = BaseDeviceViewHolder(inflateItemView(parent))

    override fun bindItem(any: Any, holder: BaseViewHolder) {
        // The casts assume only DeviceInfo2 items, with holders from createHolder, reach this
        // manager; anything else throws ClassCastException.
        bindDevice(any as DeviceInfo2, holder as BaseDeviceViewHolder)
    }

    open fun bindDevice(device: DeviceInfo2, holder: BaseDeviceViewHolder) {
        holder.contextText.visibility = if (device.isOnline) View.GONE else View.VISIBLE
        holder.contextText.setText(R.string.offline)
        holder.shareText.visibility = if (device.isSubDevice) View.VISIBLE else View.GONE
        holder.batteryView.visibility = View.GONE
        // The loading layout shows only when version is 2.
        holder.loadingLayout.visibility = if (device.version == 2) View.VISIBLE else View.GONE
        // Only a DeviceInfoEx can report a failed channel load, meaning cameraLoadStatus 1. Other
        // DeviceInfo2 types never show the failure layout.
        val failed = device is DeviceInfoEx && device.cameraLoadStatus == 1
        holder.channelFailLayout.visibility = if (failed) View.VISIBLE else View.GONE
        holder.channelFailImage.setOnClickListener { callback.onRetryChannelsClick(device) }
        // The cover is the first sub-channel's capture, with my_cover as the placeholder. A device
        // with no channels shows the static cover.
        val channel = device.subChannels.firstOrNull()
        if (channel == null) {
            holder.contextImage.setImageResource(R.drawable.my_cover)
        } else {
            CaptureImageCache.getInstance(context).load(channel).placeholder(R.drawable.my_cover).into(holder.contextImage)
        }
        holder.itemLayout.setOnClickListener { callback.onDeviceClick(device) }
    }

    override fun getLayoutId(): Int = R.layout.card_adapter_base_channel_item
}
