/*
 * Shared binding for device cards. Subclasses call this bindDevice first and then adjust the same
 * holder, so the title, offline label, sub-device origin, upgrade button, recording flag and
 * settings click set here are the starting state every device card builds on.
 */
package unnamed

import com.hikvision.hikconnect.R

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.BaseDeviceViewHolder
import com.hikvision.hikconnect.cameralist.home.pad.adapter.manager.BasePadHolderManager

abstract class BaseDeviceHolderManager<VH : BaseDeviceViewHolder>(protected val context: Context, val listener: AdapterConfig) : BasePadHolderManager<DeviceInfo2, VH>() {

    @SuppressLint("SetTextI18n")
    override fun bindDevice(device: DeviceInfo2, viewHolder: VH) {
        super.bindDevice(device, viewHolder)
        viewHolder.tvTitle.text = device.title
        viewHolder.tvSwitch.visibility = View.GONE
        viewHolder.ivRedPoint.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the location row's space, so it stays reserved whether
        // or not the label is filled in.
        viewHolder.tvLocation.visibility = View.INVISIBLE
        // The offline label is shown when isOnline() is false, and the online branches
        // elsewhere use the true case.
        if (!device.isOnline()) {
            viewHolder.tvSwitch.text = context.getString(R.string.offline)
            viewHolder.tvSwitch.visibility = View.VISIBLE
        }

        if (device.isSubDevice) {
            viewHolder.tvLocation.visibility = View.VISIBLE
            // The origin text is the tip string followed directly by the firmware version, the
            // concatenation that the SetTextI18n suppression covers.
            viewHolder.tvLocation.text = context.getString(R.string.message_come_from_tip) + device.firmwareVersion
        }

        if (device.isUpgrading) {
            viewHolder.upgrade.visibility = View.VISIBLE
            viewHolder.upgrade.setOnClickListener {
                listener.onUpgradeClick(device)
            }
        } else {
            viewHolder.upgrade.visibility = View.GONE
            // Clearing the listener keeps a reused holder from reporting an upgrade click for the
            // device it showed before.
            viewHolder.upgrade.setOnClickListener(null)
        }

        if (device.isRecordingEnabled) {
            viewHolder.recordingFlag.visibility = View.VISIBLE
        } else {
            viewHolder.recordingFlag.visibility = View.GONE
        }

        viewHolder.configView.setOnClickListener {
            listener.onDeviceSettingClick(device)
        }
    }
}
