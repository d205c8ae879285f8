/*
 * Binds a channel row under a device, with a checkbox that mirrors the channel's isEnabled flag.
 * Both bindItem overloads cast their arguments and forward to bindChildItem. That method runs the
 * ChildBaseAdapter binding first and then sets the checkbox and its click target.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View

class ChildCheckboxAdapter(config: AdapterConfig) : ChildBaseAdapter(config) {

    override fun createHolder(view: View): ChildBaseViewHolder {
        return newHolder(view)
    }

    override fun bindItem(holder: Any, item: Any, context: Context, expanded: Boolean, position: Int) {
        bindChildItem(holder as ChildCheckboxViewHolder, item as DeviceChannelItem, context, expanded, position)
    }

    public override fun bindItem(holder: ChildBaseViewHolder, item: DeviceChannelItem, context: Context, expanded: Boolean, position: Int) {
        bindChildItem(holder as ChildCheckboxViewHolder, item, context, expanded, position)
    }

    public override fun createHolderObject(view: View): Any {
        return newHolder(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.line_adapter_child_checkbox_item
    }

    private fun newHolder(view: View): ChildCheckboxViewHolder {
        return ChildCheckboxViewHolder(view)
    }

    private fun bindChildItem(holder: ChildCheckboxViewHolder, item: DeviceChannelItem, context: Context, expanded: Boolean, position: Int) {
        super.bindItem(holder, item, context, expanded, position)

        val cameraInfo = item.cameraInfo
        val deviceInfo = item.deviceInfo

        // The checkbox only displays state here. A tap on the surrounding selectLayout reports the
        // device and channel pair through config.onChannelClick, and any change of state is left
        // to that callback.
        holder.checkBox.isChecked = cameraInfo.isEnabled

        // selectLayout is made visible on every bind, so a recycled view never keeps a hidden
        // selection area.
        holder.selectLayout.visibility = View.VISIBLE
        holder.selectLayout.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View) {
                config.onChannelClick(deviceInfo, cameraInfo)
            }
        })
    }
}
