/*
 * Base binder for device rows of the expandable list. Subclasses create the holder. bindItem runs
 * bindBaseItem by default, which sets the title, the sub-device icon, the expand icon and one row
 * click listener.
 */
package unnamed

import android.content.Context
import android.view.View
import com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview.manager.ExpandListViewViewHolderManager

/**
 * Binds a device row: its name, and the expand icon when the device lists its channels under it.
 * A tap expands such a row and reports any other device to the page.
 */
abstract class BaseItemBinder(val config: AdapterConfig) : ExpandListViewViewHolderManager() {

    val callback: AdapterConfig
        get() = config

    abstract fun createHolder(view: View): BaseViewHolder2

    open fun bindItem(holder: BaseViewHolder2, item: DeviceInfo2, context: Context, expanded: Boolean, position: Int) {
        bindBaseItem(holder, item, context, expanded, position)
    }

    open fun bindBaseItem(holder: BaseViewHolder2, device: DeviceInfo2, context: Context, isExpanded: Boolean, position: Int) {
        holder.titleText.text = device.title
        holder.subtitleIcon.visibility = if (device.isSubDevice) View.VISIBLE else View.GONE
        // A device counts as expandable only with more than one sub-channel. A device with one
        // channel or none acts as a plain device on tap.
        val expandable = device.subChannels.size > 1
        holder.expandIv.visibility = if (expandable) View.VISIBLE else View.GONE
        holder.expandIv.rotation = if (isExpanded) 180f else 0f
        holder.rowLayout.setOnClickListener {
            // isExpanded and position are captured at bind time, so the row must be rebound after
            // it expands for the next tap to send the new state.
            if (expandable) config.onExpandClick(position, isExpanded) else config.onDeviceClick(device)
        }
    }
}
