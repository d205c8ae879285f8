/*
 * Binds a Pyronix card on top of the shared device binding and always styles it as online. The
 * upgrade button and offline label set by the base are hidden, and the background and icon do not
 * depend on isOnline().
 */
package unnamed

import com.hikvision.hikconnect.R

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.PyronixDeviceViewHolder

/**
 * 防区 Item Manager
 */
class PyronixHolderManager(context: Context, listener: AdapterConfig) : BaseDeviceHolderManager<PyronixDeviceViewHolder>(context, listener) {

    override fun getLayoutId(): Int {
        return R.layout.pad_adapter_pyronix_device_item
    }

    override fun createViewHolder(parent: ViewGroup) = PyronixDeviceViewHolder(inflateItemView(parent))


    override fun bindDevice(device: DeviceInfo2, viewHolder: PyronixDeviceViewHolder) {
        bindPyronix(device, viewHolder)
    }

    private fun bindPyronix(device: DeviceInfo2, viewHolder: PyronixDeviceViewHolder) {
        super.bindDevice(device, viewHolder)
        viewHolder.upgrade.visibility = View.GONE
        viewHolder.tvSwitch.visibility = View.GONE

        viewHolder.contextIv.setBackgroundColor(context.resources.getColor(R.color.c14))
        viewHolder.ivPyronixIcon.setImageResource(R.drawable.pad_home_pyronix_online)

        viewHolder.rlContainer.setOnClickListener { listener.onPyronixClick(device) }

        // Replaces the settings listener the base binding set, so the settings view calls
        // onPyronixSettingClick instead of onDeviceSettingClick.
        viewHolder.configView.setOnClickListener { listener.onPyronixSettingClick(device) }
    }
}
