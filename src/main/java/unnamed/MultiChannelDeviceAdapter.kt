/*
 * Binds a multi-channel device tile on the pad layout. The untyped entry points cast their
 * arguments and forward to the open bindDevice that takes a MultiChannelDeviceViewHolder, and
 * subclasses override that method. It runs the base device binding and hides every optional view.
 * It then shows either the noLink panel, or the add-channel panel, or the status icon with online
 * or offline styling.
 */
package unnamed

import com.hikvision.hikconnect.R

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.BaseDeviceViewHolder
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.BasePadViewHolder
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.MultiChannelDeviceViewHolder

open class MultiChannelDeviceAdapter(context: Context, config: AdapterConfig) :
        BaseDeviceHolderManager<BaseDeviceViewHolder>(context, config) {

    final override fun createViewHolder(group: ViewGroup): BaseViewHolder {
        return MultiChannelDeviceViewHolder(createView(group))
    }

    final override fun getLayoutId(): Int {
        return R.layout.pad_adapter_multi_device_item
    }

    override fun bindDevice(deviceInfo: DeviceInfo2, holder: BaseDeviceViewHolder) {
        bindDevice(deviceInfo, holder as MultiChannelDeviceViewHolder)
    }

    override fun bindViewHolder(item: Any, holder: BaseViewHolder) {
        bindDevice(item as DeviceInfo2, holder as MultiChannelDeviceViewHolder)
    }

    override fun bindDevice(item: Any, holder: BasePadViewHolder) {
        bindDevice(item as DeviceInfo2, holder as MultiChannelDeviceViewHolder)
    }

    open fun bindDevice(deviceInfo: DeviceInfo2, holder: MultiChannelDeviceViewHolder) {
        super<BaseDeviceHolderManager>.bindDevice(deviceInfo, holder as BaseDeviceViewHolder)

        // Every optional view is hidden first because the early returns below each show only one
        // panel. Without this reset, a recycled tile could keep views from its previous device.
        holder.noLinkLayout.visibility = View.GONE
        holder.addChannelLayout.visibility = View.GONE
        holder.unusedView.visibility = View.GONE
        holder.statusImage.visibility = View.GONE
        holder.messageText.visibility = View.GONE
        holder.rootLayout.setBackgroundColor(context.resources.getColor(R.color.black))

        // Example: port 1 with version 2 shows only the noLink panel and returns. Port 1 with
        // version 1 shows only the add-channel button. Port 1 with any other version falls through
        // to the status icon.
        if (deviceInfo.port < 2) {

            if (deviceInfo.version == 2) {
                holder.noLinkLayout.visibility = View.VISIBLE
                return
            } else if (deviceInfo.version == 1) {
                holder.addChannelLayout.visibility = View.VISIBLE
                holder.addChannelButton.setOnClickListener { listener.onAddClick(deviceInfo) }
                return
            }
        }

        holder.statusImage.visibility = View.VISIBLE

        // Online and offline tiles both open the device on click. They differ in background colour
        // and status icon, and an online tile with port 0 also shows the channel_not_link message.
        if (deviceInfo.isOnline) {
            if (deviceInfo.port == 0) {
                holder.messageText.visibility = View.VISIBLE
                holder.messageText.text = context.getText(R.string.channel_not_link)
                holder.itemClickArea.setOnClickListener(null)
            }
            holder.itemClickArea.setOnClickListener { listener.onDeviceClick(deviceInfo) }
            holder.rootLayout.setBackgroundColor(context.resources.getColor(R.color.c14))
            holder.statusImage.setImageResource(R.drawable.pad_home_dvr_online)
        } else {
            holder.itemClickArea.setOnClickListener { listener.onDeviceClick(deviceInfo) }
            holder.rootLayout.setBackgroundColor(context.resources.getColor(R.color.black))
            holder.statusImage.setImageResource(R.drawable.pad_home_dvr_offline)
        }
    }
}
