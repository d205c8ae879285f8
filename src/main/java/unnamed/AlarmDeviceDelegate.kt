/*
 * Binds an alarm-capable device row on top of the shared device binding. It adds an arm-state
 * badge, and a row tap becomes a defence action. The base binding runs first, then the badge and
 * swipe listener are set, so these settings come after the base ones.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View
import com.oblatix.ezvizlog.OblatixLog
import com.videogo.device.DeviceInfoEx
import com.videogo.util.Utils
import com.videogo.widget.SwipeDragLayout

/**
 * 设备item点击实现
 */
class AlarmDeviceDelegate(checker: ItemChecker, callback: AdapterConfig) : DeviceItemDelegate(checker, callback) {

    override fun bindDeviceItem(holder: DeviceViewHolder2, device: DeviceInfo2, context: Context, isExpanded: Boolean, position: Int) {
        super.bindDeviceItem(holder, device, context, isExpanded, position)

        holder.extStatusText.visibility = 0

        // The cast throws ClassCastException unless the row's device is a DeviceInfoEx.
        val e = device as DeviceInfoEx
        // The badge shows only for an online, unrestricted device. getDefence 0 picks the
        // disarming drawable, and any other value picks the defensive one.
        if (e.isOnline() && !e.isOperationRestricted()) {
            holder.extStatusText.setBackgroundResource(if (e.getDefence() == 0) R.drawable.host_alarm_disarming_selector else R.drawable.host_alarm_defensive_selector)
        } else {
            holder.extStatusText.visibility = View.GONE
        }

        holder.swipeCameraItem.setSwipeListener(object : SwipeDragLayout.SwipeListener {

            override fun onSwipe() {
                OblatixLog.log(AlarmLogEvent(100018))
            }

            override fun onClick(layout: SwipeDragLayout?) {
                val loginMode = LoginModeHolder.isOperationAllowed()
                // Without operation permission a tap only shows a toast, and no defence call is
                // made.
                if (loginMode) {
                    callback.onDefenceClick(device)
                } else {
                    Utils.showToast(context, context.resources.getString(R.string.defence_hint_terminal))
                }
            }

        })
    }

}
