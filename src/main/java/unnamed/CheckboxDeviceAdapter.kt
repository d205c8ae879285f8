/*
 * Binds a device row with a checkbox. The check state comes from the device's sub-channels, and
 * clicks go to the AdapterConfig callbacks. Both bindItem overloads cast their arguments and
 * forward to bindDeviceItem. That method runs the base binding first and then applies the checkbox
 * and click logic. When excludedDevices is non-empty, matching channels are dropped before the
 * check state is worked out.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View

/**
 * A null or empty excludedDevices means no channel is filtered. Filtering uses contains, so
 * ChannelInfo equality decides which channels are excluded.
 */
class CheckboxDeviceAdapter(config: AdapterConfig, private val excludedDevices: ArrayList<ChannelInfo>?) : BaseItemBinder(config) {

    public override fun createHolder(view: View): BaseViewHolder2 {
        return newHolder(view)
    }

    override fun bindItem(holder: Any, item: Any, context: Context, expanded: Boolean, position: Int) {
        bindDeviceItem(holder as CheckboxDeviceViewHolder, item as DeviceInfo2, context, expanded, position)
    }

    public override fun bindItem(holder: BaseViewHolder2, item: DeviceInfo2, context: Context, expanded: Boolean, position: Int) {
        bindDeviceItem(holder as CheckboxDeviceViewHolder, item, context, expanded, position)
    }

    public override fun createHolderObject(view: View): Any {
        return newHolder(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.line_adapter_checkbox_device_item
    }

    private fun newHolder(view: View): CheckboxDeviceViewHolder {
        return CheckboxDeviceViewHolder(view)
    }

    private fun bindDeviceItem(holder: CheckboxDeviceViewHolder, deviceInfo: DeviceInfo2, context: Context, expanded: Boolean, position: Int) {
        super.bindItem(holder, deviceInfo, context, expanded, position)

        val checkBox = holder.checkBox

        var enable = false

        // Example: with sub-channels A, B and C and excludedDevices holding B, only A and C are
        // examined. If only B is enabled, the checkbox ends up unchecked.
        val subChannels = if (excludedDevices == null || excludedDevices.isEmpty()) {
            deviceInfo.subChannels
        } else {
            val temp = ArrayList<ChannelInfo>()
            val size = deviceInfo.subChannels.size
            for (i in 0 until size) {
                val subChannel = deviceInfo.subChannels[i]
                if (!excludedDevices.contains(subChannel)) {
                    temp.add(subChannel)
                }
            }
            temp
        }

        // The box is checked as soon as one remaining channel is enabled. An empty list leaves it
        // unchecked.
        for (subChannel in subChannels) {
            if (subChannel.isEnabled) {
                enable = true
                break
            }
        }

        checkBox.isChecked = enable
        holder.checkBox.setOnClickListener {
            config.onDeviceClick(deviceInfo)
        }

        val expandIv = holder.expandIv
        // The row's click action depends on expandIv's visibility as it stands after
        // super.bindItem. A visible expand icon makes a row tap toggle expansion; otherwise a row
        // tap acts like tapping the checkbox.
        if (expandIv.visibility == View.VISIBLE) {
            holder.checkboxDeviceLayout.setOnClickListener { config.onExpandClick(position, expanded) }
        } else {
            holder.checkboxDeviceLayout.setOnClickListener { config.onDeviceClick(deviceInfo) }
        }
    }
}
