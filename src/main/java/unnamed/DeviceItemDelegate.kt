/*
 * Binds a device row in the home list and is the base for the specialised device delegates, which
 * call bindDeviceItem through super and then adjust the result. Both entry points, bindItem and
 * bindBaseItem, cast and forward into bindDeviceItem. That method runs the inherited base binding,
 * resets each icon, progress bar and listener it touches, and then applies the device's own flags.
 * Clicks go to the AdapterConfig callback, and selection colouring comes from the ItemChecker.
 */
package unnamed

import android.content.Context
import com.hikvision.hikconnect.R
import android.view.View
import android.widget.AbsListView
import com.oblatix.ezvizlog.OblatixLog
import com.videogo.widget.SwipeDragLayout

open class DeviceItemDelegate(private val checker: ItemChecker, callback: AdapterConfig): BaseItemBinder(callback) {

    /**
     * Throws ClassCastException unless the holder is a DeviceViewHolder2 and the data is a
     * DeviceInfo2.
     */
    override fun bindItem(viewHolder: Any, data: Any, context: Context, isExpanded: Boolean, position: Int) {
        bindDeviceItem(viewHolder as DeviceViewHolder2, data as DeviceInfo2, context, isExpanded, position)
    }

    override fun bindBaseItem(holder: BaseViewHolder2, device: DeviceInfo2, context: Context, isExpanded: Boolean, position: Int) {
        bindDeviceItem(holder as DeviceViewHolder2, device, context, isExpanded, position)
    }

    /**
     * Final, so subclasses keep the holder type that bindDeviceItem casts to; createHolder further
     * down does the same.
     */
    override final fun createHolderObject(view: View) = newDeviceHolder(view)

    open fun bindDeviceItem(holder: DeviceViewHolder2, device: DeviceInfo2, context: Context, isExpanded: Boolean, position: Int) {
        // Calls the BaseItemBinder version directly. Calling this class's bindBaseItem instead
        // would route back into bindDeviceItem and recurse without end.
        super.bindBaseItem(holder, device, context, isExpanded, position)

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the
        // content.
        holder.swipeCameraItem.layoutParams = AbsListView.LayoutParams(-1, -2)
        // These resets give each row the same starting state even when a holder was bound to
        // another device before. Subclasses turn views back on after calling super.
        holder.extStatusText.visibility = View.GONE
        holder.typeIcon.visibility = View.VISIBLE
        holder.statusIcon.setOnClickListener(null)
        holder.statusIcon.visibility = View.GONE
        holder.getCameraProgress.visibility = View.GONE
        holder.getStatusProgress.visibility = View.GONE
        holder.swipeClickLayout.visibility = View.VISIBLE
        holder.swipeCameraItem.setSwipeEnable(true)
        // Selected devices get colour c9, and all others get white.
        holder.rootLayout.setBackgroundColor(context.resources.getColor(if (checker.isDeviceSelected(device)) R.color.c9 else R.color.white))
        holder.redDotIcon.visibility = if (device.isRecordingEnabled) View.VISIBLE else View.GONE

        // some logic here to determine what our share and status icons look like
        if (device.isUpgrading) {
            holder.shareIcon.visibility = View.VISIBLE;
            holder.shareIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    holder.swipeCameraItem.close(false)
                    callback.onShareClick(device)
                }
            })
        } else {
            holder.shareIcon.visibility = View.GONE;
        }

        // The version branches run only when port is zero or less and alarmCount is over 1. For
        // example, port 0, alarmCount 3 and version 1 show the retry icon that calls
        // onRetryChannelsClick. Other version values keep the reset state, as does version -1
        // unless both isConnected and isSupportAlarm are false.
        if (device.port <= 0 && device.alarmCount > 1) {

            if (device.version == 2) {
                holder.statusIcon.visibility = View.GONE
                holder.getCameraProgress.visibility = View.VISIBLE

            } else if (device.version == 1) {
                holder.statusIcon.visibility = View.VISIBLE
                holder.getCameraProgress.visibility = View.GONE
                holder.statusIcon.setBackgroundResource(R.drawable.camera_getchannelfail_selector)
                holder.statusIcon.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        callback.onRetryChannelsClick(device)
                    }
                })

            } else if (device.version == 0) {
                holder.statusIcon.visibility = View.GONE
                holder.getCameraProgress.visibility = View.GONE
            } else if (device.version == -1 && !device.isConnected && !device.isSupportAlarm) {
                holder.statusIcon.visibility = View.GONE
            }

        }

        // Closes the swiped-open row before handing the device to onSettingClick.
        holder.settingIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                holder.swipeCameraItem.close(false)
                callback.onSettingClick(device)
            }
        })

        // The alarm and door subclasses set another swipe listener after this one, to give the row
        // tap a different action.
        holder.swipeCameraItem.setSwipeListener(object : SwipeDragLayout.SwipeListener {
            override fun onSwipe() {
                OblatixLog.log(AlarmLogEvent(100018))
            }
            override fun onClick(layout: SwipeDragLayout?) {
                callback.onItemClick(device)
            }
        })

    }

    override final fun createHolder(view: View) = newDeviceHolder(view)

    override final fun getLayoutId(): Int = R.layout.line_adapter_device_home_item

    private fun newDeviceHolder(view: View) = DeviceViewHolder2(view)

}
