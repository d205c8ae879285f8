/*
 * Binds channel rows in an expandable device list. The untyped ExpandListViewViewHolderManager
 * hooks build a ChildBaseViewHolder on the line layout and cast each row to DeviceChannelItem. The
 * typed bindItem then sets the name and the tap action. Subclasses override createHolder and the
 * typed bindItem to extend a row.
 */
package unnamed

import android.content.Context
import android.view.View
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.cameralist.base.multiadapter.expandlistview.manager.ExpandListViewViewHolderManager

/** Binds a channel row (a DeviceChannelItem): its name; a tap reports the channel to the page. */
open class ChildBaseAdapter(val config: AdapterConfig) : ExpandListViewViewHolderManager() {

    open fun createHolder(view: View): ChildBaseViewHolder = ChildBaseViewHolder(view)

    override fun createHolderObject(view: View): Any = createHolder(view)

    override fun getLayoutId(): Int = R.layout.line_adapter_base_item

    override fun bindItem(holder: Any, item: Any, context: Context, expanded: Boolean, position: Int) {
        // The casts assume this manager only gets DeviceChannelItem rows and holders it created
        // itself; anything else throws ClassCastException.
        bindItem(holder as ChildBaseViewHolder, item as DeviceChannelItem, context, expanded, position)
    }

    open fun bindItem(holder: ChildBaseViewHolder, item: DeviceChannelItem, context: Context, expanded: Boolean, position: Int) {
        holder.titleText.text = item.cameraInfo.name
        holder.itemLayout.setOnClickListener { config.onChannelClick(item.deviceInfo, item.cameraInfo) }
    }
}
