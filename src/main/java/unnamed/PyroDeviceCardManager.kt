/*
 * Extends the base device card binding. After super.bindDevice runs, the item tap is replaced with
 * onPyroDeviceClick, the image becomes pyro_bg and the context text is hidden.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View

import com.hikvision.hikconnect.cameralist.home.card.adapter.holder.BaseDeviceViewHolder

class PyroDeviceCardManager(
    callback: AdapterConfig,
    context: Context
) : BaseDeviceManager(
    callback,
    context
) {

    override fun bindDevice(device: DeviceInfo2, holder: BaseDeviceViewHolder) {
        super.bindDevice(device, holder)
        holder.itemLayout.setOnClickListener {
            callback.onPyroDeviceClick(device)
        }

        holder.contextImage.setImageResource(R.drawable.pyro_bg)
        holder.contextText.visibility = View.GONE

    }
}
