/*
 * Binds a channel search result, passed as a DeviceChannelItem, into the shared SearchViewHolder
 * row. The row reads as online only when both the channel and its device are online; otherwise the
 * title greys out and the offline icon variant is used. The recording flag picks between the two
 * icon pairs. A tap reports the channel through SearchCallback.onChannelClick.
 */
package unnamed

import com.hikvision.hikconnect.R

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.ViewHolderManager
import com.hikvision.hikconnect.cameralist.search.line.adapter.holder.SearchViewHolder

class SearchBaseItemManager(private val context: Context, internal val listener: SearchCallback)
    : ViewHolderManager() {

    override fun createViewHolder(group: ViewGroup): BaseViewHolder {
        return SearchViewHolder(createView(group))
    }

    override fun getLayoutId(): Int {
        return R.layout.line_adapter_base_item
    }

    override fun bindViewHolder(item: Any, holder: BaseViewHolder) {
        val deviceChannelItem = item as DeviceChannelItem
        val searchViewHolder = holder as SearchViewHolder

        val channelInfo = deviceChannelItem.cameraInfo
        val deviceInfo = deviceChannelItem.deviceInfo

        searchViewHolder.itemLayout.setBackgroundColor(context.resources
                .getColor(R.color.c6))
        // Example: an online channel on an offline device gets the c5 title colour and, if it is
        // recording, home_channel0_offline.
        if (channelInfo.isOnline && deviceInfo.isOnline) {
            searchViewHolder.titleText.setTextColor(context.resources.getColor(R.color.text_black))
            if (channelInfo.isRecording) {
                searchViewHolder.iconView.setBackgroundResource(R.drawable.home_channel0)
            } else {
                searchViewHolder.iconView.setBackgroundResource(R.drawable.home_channel)
            }
        } else {
            searchViewHolder.titleText.setTextColor(context.resources.getColor(R.color.c5))
            if (channelInfo.isRecording) {
                searchViewHolder.iconView.setBackgroundResource(R.drawable.home_channel0_offline)
            } else {
                searchViewHolder.iconView.setBackgroundResource(R.drawable.home_channel_offline)
            }
        }

        // The sharing label shows only for a shared channel that is not recording. Otherwise it is
        // set GONE, so a recycled row does not keep it.
        if (channelInfo.isShared && !channelInfo.isRecording) {
            searchViewHolder.sharingText.setText(R.string.sharing)
            searchViewHolder.sharingText.visibility = View.VISIBLE
        } else {
            searchViewHolder.sharingText.visibility = View.GONE
        }

        searchViewHolder.titleText.text = channelInfo.name
        searchViewHolder.itemLayout.setOnClickListener { listener.onChannelClick(channelInfo) }
    }
}
