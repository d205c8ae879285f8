package unnamed

import android.content.Context
import android.view.View
import com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview.manager.ExpandListViewViewHolderManager

/** Binds a channel row (a DeviceChannelItem): its name; a tap reports the channel to the page. */
abstract class ChildBaseAdapter(val config: AdapterConfig) : ExpandListViewViewHolderManager() {

    abstract fun createHolder(view: View): ChildBaseViewHolder

    open fun bindItem(holder: ChildBaseViewHolder, item: DeviceChannelItem, context: Context, expanded: Boolean, position: Int) {
        holder.titleText.text = item.cameraInfo.name
        holder.itemLayout.setOnClickListener { config.onChannelClick(item.deviceInfo, item.cameraInfo) }
    }
}
