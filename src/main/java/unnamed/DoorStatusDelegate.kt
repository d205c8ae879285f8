/*
 * Binds a door-contact device row on top of the shared device binding. It shows an expand arrow
 * for devices with children and a door-state icon driven by the extended status load state. A row
 * tap goes either to the item or to the door action. Devices that are not DeviceInfoEx, or that
 * lack extended status, stop after the base binding and keep its icons and swipe listener.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View
import com.oblatix.ezvizlog.OblatixLog
import com.videogo.device.DeviceInfoEx
import com.videogo.widget.SwipeDragLayout

/**
 * 门磁设备
 */
class DoorStatusDelegate(checker: ItemChecker, callback: AdapterConfig) : DeviceItemDelegate(checker, callback) {

    override fun bindDeviceItem(holder: DeviceViewHolder2, device: DeviceInfo2, context: Context, isExpanded: Boolean, position: Int) {
        super.bindDeviceItem(holder, device, context, isExpanded, position)

        // The is-check also smart-casts device to DeviceInfoEx for the rest of the method.
        if (device !is DeviceInfoEx || device.deviceExtStatus == null) return

        // show the expand icon when there are child devices
        if (device.childDeviceList != null && device.childDeviceList.size > 0) {
            // The base binding does not reset the icon, so it is set on every bind.
            holder.expandIv.visibility = View.VISIBLE
        } else {
            holder.expandIv.visibility = View.GONE
        }

        if (device.isOnline()) {
            val doorState = device.deviceExtStatus!!.doorStatus
            // 0: loading, 1: loaded, 2: failed
            when (device.deviceExtStatus!!.entranceLoadState) {
                0 -> {
                    holder.getStatusProgress.visibility = View.VISIBLE
                    holder.statusIcon.visibility = View.GONE
                }
                1 -> {

                    holder.getStatusProgress.visibility = View.GONE

                    // Restricted devices see no door icon, even after the state has loaded.
                    if (device.isOperationRestricted()) {
                        holder.statusIcon.visibility = View.GONE
                    } else {
                        holder.statusIcon.visibility = View.VISIBLE
                        // open/close flag
                        if (doorState == 1) {
                            holder.statusIcon.setBackgroundResource(R.drawable.closedoor_list_selector)
                        } else {
                            holder.statusIcon.setBackgroundResource(R.drawable.opendoor_list_selector)
                        }
                        holder.statusIcon.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                callback.onDoorClick(device)
                            }
                        })
                    }
                }
                // On a failed load, the retry icon asks the callback to load the status again.
                2 -> {
                    holder.getStatusProgress.visibility = View.GONE
                    holder.statusIcon.visibility = View.VISIBLE
                    holder.statusIcon.setBackgroundResource(R.drawable.camera_getchannelfail_selector)
                    holder.statusIcon.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            callback.onRetryStatusClick(device)
                        }
                    })
                }
            }
        } else {
            // Offline devices show neither the spinner nor the door icon.
            holder.getStatusProgress.visibility = View.GONE
            holder.statusIcon.visibility = View.GONE
        }
        holder.swipeCameraItem.setSwipeListener(object : SwipeDragLayout.SwipeListener {

            override fun onSwipe() {
                OblatixLog.log(AlarmLogEvent(100018))
            }

            // Example: a device with cameras that is online opens the item on tap. If it is
            // offline or has no cameras, the tap triggers the door action unless the device is
            // restricted, in which case nothing happens.
            override fun onClick(layout: SwipeDragLayout?) {
                if (device.cameraList.size > 0) {
                    if (device.isOnline()) {
                        callback.onItemClick(device)
                    } else if (!device.isOperationRestricted()) {
                        callback.onDoorClick(device)
                    }
                } else if (!device.isOperationRestricted()) {
                    callback.onDoorClick(device)
                }
            }

        })
    }

}
