/*
 * Binds a VIS card on top of the multi-channel device binding. The expand icon is hidden and the
 * function icon gets the online or offline VIS drawable, with its visibility not changed here.
 */
package unnamed

import com.hikvision.hikconnect.R

import android.content.Context
import android.view.View
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.MultiChannelDeviceViewHolder

/**
 * VIS设备
 */
class VisDeviceHolderManager(context: Context, listener: AdapterConfig) : MultiChannelDeviceAdapter(context, listener) {


    override fun bindDevice(device: DeviceInfo2, viewHolder: MultiChannelDeviceViewHolder) {
        super.bindDevice(device, viewHolder)
        viewHolder.ivVISExpand.visibility = View.GONE

        if (device.isOnline()) {
            viewHolder.ivFunctionIcon.setImageResource(R.drawable.pad_home_vis_online)
        } else {
            viewHolder.ivFunctionIcon.setImageResource(R.drawable.pad_home_vis_offline)
        }
    }
}
