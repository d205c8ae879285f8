/*
 * Binds a doorbell card on top of the multi-channel device binding. The expand icon is hidden, and
 * the function icon is forced visible with the online or offline doorbell drawable according to
 * isOnline().
 */
package unnamed

import com.hikvision.hikconnect.R

import android.content.Context
import android.view.View
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.MultiChannelDeviceViewHolder

/**
 * VIS设备
 */
class DoorbellHolderManager(context: Context, listener: AdapterConfig) : MultiChannelDeviceAdapter(context, listener) {

    override fun bindDevice(device: DeviceInfo2, viewHolder: MultiChannelDeviceViewHolder) {
        super.bindDevice(device, viewHolder)
        viewHolder.ivVISExpand.visibility = View.GONE
        viewHolder.ivFunctionIcon.visibility = View.VISIBLE
        if (device.isOnline()) {
            viewHolder.ivFunctionIcon.setImageResource(R.drawable.pad_home_doorbell_online)
        } else {
            viewHolder.ivFunctionIcon.setImageResource(R.drawable.pad_home_doorbell_offline)
        }
    }
}
