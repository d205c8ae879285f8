/*
 * Binds an access-control card on top of the shared device binding. All overlays are hidden first.
 * Low-port devices with version 1 or 2 stop early at a bind status or a bind button. Other devices
 * are styled by online state and, for DeviceInfoEx with extended status, by its entrance load
 * state and door status. Bind, door and detail clicks go to the AdapterConfig listener.
 */
package unnamed

import com.hikvision.hikconnect.R

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.EntranceDeviceViewHolder
import com.videogo.device.DeviceInfoEx

/**
 * 门禁设备
 */
class EntranceHolderManager(context: Context, listener: AdapterConfig) : BaseDeviceHolderManager<EntranceDeviceViewHolder>(context, listener) {

    override fun getLayoutId(): Int {
        return R.layout.pad_adapter_entrance_device_item
    }

    override fun createViewHolder(parent: ViewGroup) = EntranceDeviceViewHolder(inflateItemView(parent))

    override fun bindDevice(device: DeviceInfo2, viewHolder: EntranceDeviceViewHolder) {
        bindEntrance(device, viewHolder)
    }

    private fun bindEntrance(device: DeviceInfo2, viewHolder: EntranceDeviceViewHolder) {
        // Runs the shared device binding first, so everything below overrides what it set.
        super.bindDevice(device, viewHolder)

        viewHolder.tvBindStatus.visibility = View.GONE
        viewHolder.bindStatusFl.visibility = View.GONE
        viewHolder.notEncryptFl.visibility = View.GONE
        // The upgrade button is hidden even when the base binding showed it for an upgrading
        // device.
        viewHolder.upgrade.visibility = View.GONE

        // Early exit example: port 1 with version 2 shows only the bind status text and returns,
        // skipping the background and click setup below. Port 1 with any other version, or port 2
        // and up, falls through.
        if (device.port < 2) {
            if (device.version == 2) {
                viewHolder.tvBindStatus.visibility = View.VISIBLE
                return
            } else if (device.version == 1) {
                viewHolder.bindStatusFl.visibility = View.VISIBLE
                viewHolder.btnBindEntrance.setOnClickListener { listener.onBindClick(device) }
                return
            }

        }

        if (device.isOnline()) {
            viewHolder.contextIv.setBackgroundColor(context.resources.getColor(R.color.c14))
            // Without DeviceInfoEx or its extended status, an online card gets only the background
            // colour and no overlay or container click here.
            if (device is DeviceInfoEx) {
                val deviceEx = device as DeviceInfoEx
                if (deviceEx.deviceExtStatus != null) {
                    val status = deviceEx.deviceExtStatus
                    // 0: bind status shown, 1: door control, 2: bind button
                    when (status.entranceLoadState) {
                        0 -> viewHolder.tvBindStatus.visibility = View.VISIBLE
                        1 -> {
                            if (device.isSubDevice) {
                                viewHolder.notEncryptFl.visibility = View.GONE
                                viewHolder.rlContainer.setOnClickListener(null)
                            } else {
                                viewHolder.tvEncryptTip.visibility = View.VISIBLE
                                viewHolder.btnEncryptEntrance.visibility = View.VISIBLE
                                viewHolder.notEncryptFl.visibility = View.VISIBLE
                                val status = deviceEx.deviceExtStatus
                                // doorStatus 1 picks the closed picture and text, and every other
                                // value, 0 included, picks the open ones.
                                if (status.doorStatus == 1) {
                                    viewHolder.ivEncryptOrOfflinePic.setBackgroundResource(R.drawable.pad_home_entrance_close_selector)
                                    viewHolder.tvEncryptTip.setText(R.string.acs_door_state_close)
                                } else {
                                    viewHolder.ivEncryptOrOfflinePic.setBackgroundResource(R.drawable.pad_home_entrance_open_selector)
                                    viewHolder.tvEncryptTip.setText(R.string.acs_door_state_open)
                                }
                                viewHolder.btnEncryptEntrance.setOnClickListener { listener.onEntranceDoorClick(device) }
                            }
                            // Set after the sub-device branch, so in load state 1 a container
                            // click opens the detail view for sub-devices as well.
                            viewHolder.rlContainer.setOnClickListener { listener.onEntranceDetailClick(device) }
                        }
                        2 -> {
                            viewHolder.bindStatusFl.visibility = View.VISIBLE
                            viewHolder.btnBindEntrance.setOnClickListener { listener.onEntranceBindClick(device) }
                        }
                    }
                }
            }
        } else {
            // Offline cards show only the offline picture inside the overlay. The tip and door
            // button are hidden, and the container still opens the detail view.
            viewHolder.contextIv.setBackgroundColor(context.resources.getColor(R.color.black))
            viewHolder.notEncryptFl.visibility = View.VISIBLE
            viewHolder.tvEncryptTip.visibility = View.GONE
            viewHolder.btnEncryptEntrance.visibility = View.GONE
            viewHolder.ivEncryptOrOfflinePic.visibility = View.VISIBLE
            viewHolder.ivEncryptOrOfflinePic.setBackgroundResource(R.drawable.pad_entrance_offline)
            viewHolder.rlContainer.setOnClickListener { listener.onEntranceDetailClick(device) }
        }
    }
}
