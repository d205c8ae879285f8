/*
 * Binds a device row in a selection list. After the base binding, a device with a visible expand
 * icon hides the hint and toggles expansion on tap. Otherwise the hint shows when any sub-channel
 * is enabled, and a tap reports the device through onDeviceClick. The click target is rowLayout,
 * which SelectDeviceViewHolder assigns.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View

class SelectDeviceAdapter(config: AdapterConfig) : BaseItemBinder(config) {

    public override fun createHolder(view: View): BaseViewHolder2 {
        return newHolder(view)
    }

    override fun bindItem(holder: Any, item: Any, context: Context, expanded: Boolean, position: Int) {
        bindDeviceItem(holder as SelectDeviceViewHolder, item as DeviceInfo2, context, expanded, position)
    }

    public override fun bindItem(holder: BaseViewHolder2, item: DeviceInfo2, context: Context, expanded: Boolean, position: Int) {
        bindDeviceItem(holder as SelectDeviceViewHolder, item, context, expanded, position)
    }

    public override fun createHolderObject(view: View): Any {
        return newHolder(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.line_adapter_select_device_item
    }

    private fun newHolder(view: View): SelectDeviceViewHolder {
        return SelectDeviceViewHolder(view)
    }

    private fun bindDeviceItem(holder: SelectDeviceViewHolder, deviceInfo: DeviceInfo2, context: Context, expanded: Boolean, position: Int) {
        super.bindItem(holder, deviceInfo, context, expanded, position)

        val expandIv = holder.expandIv
        if (expandIv.visibility == View.VISIBLE) {
            holder.hintTextView.visibility = View.GONE
            holder.rowLayout.setOnClickListener { config.onExpandClick(position, expanded) }
        } else {
            // Example: sub-channels with isEnabled false and true give true, so the hint shows. An
            // empty list gives false and hides it.
            val status = deviceInfo.subChannels.any { it.isEnabled }
            if (status) {
                holder.hintTextView.visibility = View.VISIBLE
            } else {
                holder.hintTextView.visibility = View.GONE
            }

            holder.rowLayout.setOnClickListener { config.onDeviceClick(deviceInfo) }
        }
    }
}
