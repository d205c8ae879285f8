/*
 * Binds a zero-channel entry: it shows the channel name and an online or offline icon chosen from
 * channelInfo.isOnline. A tap passes the device and channel to onZeroChannelClick. It needs no
 * Context, since it only sets text and drawable resources.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.view.View
import android.view.ViewGroup

import com.hikvision.hikconnect.cameralist.base.adapter.manager.BaseViewHolderManager
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.home.card.adapter.holder.ZeroChannelViewHolder

class ZeroChannelManager(val callback: AdapterConfig) : BaseViewHolderManager() {

    override fun createHolder(parent: ViewGroup): BaseViewHolder {
        return ZeroChannelViewHolder(inflateItemView(parent))
    }

    override fun bindItem(any: Any, holder: BaseViewHolder) {
        val channelDeviceEntry = any as ChannelDeviceEntry
        val zeroChannelViewHolder = holder as ZeroChannelViewHolder

        zeroChannelViewHolder.nameText.text = channelDeviceEntry.channelInfo.name

        // An online channel gets the normal icon; otherwise the offline variant is shown.
        if (channelDeviceEntry.channelInfo.isOnline) {
            zeroChannelViewHolder.image.setImageResource(R.drawable.home_channel0)
        } else {
            zeroChannelViewHolder.image
                .setImageResource(R.drawable.home_channel0_offline)
        }

        // The listener captures this entry, so each rebind replaces it with one for the current
        // device and channel.
        zeroChannelViewHolder.layout.setOnClickListener {
            callback.onZeroChannelClick(
                channelDeviceEntry.device,
                channelDeviceEntry.channelInfo
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.card_adapter_zero_channel_item
    }
}
