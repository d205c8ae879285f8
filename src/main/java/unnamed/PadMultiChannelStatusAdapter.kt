/*
 * Reuses the multi-channel tile binding and then replaces the status icon with a different online
 * or offline drawable. super.bindDevice returns early for the noLink and add-channel states, but
 * this override still sets the image there, while statusImage stays hidden.
 */
package unnamed

import com.hikvision.hikconnect.R

import android.content.Context
import android.view.View
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.MultiChannelDeviceViewHolder

class PadMultiChannelStatusAdapter(context: Context, config: AdapterConfig) : MultiChannelDeviceAdapter(context, config) {

    override fun bindDevice(deviceInfo: DeviceInfo2, holder: MultiChannelDeviceViewHolder) {
        super.bindDevice(deviceInfo, holder)

        holder.unusedView.visibility = View.GONE

        if (deviceInfo.isOnline) {
            holder.statusImage.setImageResource(R.drawable.pad_home_w2s_online)
        } else {
            holder.statusImage.setImageResource(R.drawable.pad_home_w2s_offline)
        }
    }
}
