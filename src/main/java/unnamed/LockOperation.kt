/*
 * Drives two unlock buttons that share one handler and are told apart by subViewIndex 0 and 1.
 * Each index has its own view id, icon and log event. updateView uses the device's lock count to
 * decide how many buttons to show, and onClick passes the index on to the lock controller.
 */
package unnamed

import com.hikvision.hikconnect.R as ResourceIds
import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.liveplay.base.page.WindowMode

/**
 * 开锁
 */
class LockOperation(private val host: ComponentBase) : BaseButtonComponent<View>(host) {

    /**
     * Declares two sub-views. The methods below take the sub-view index where other buttons take
     * orientation.
     */
    override val viewCount get() = 2

    override fun getResId(subViewIndex: Int) =
            if (subViewIndex == 0) ResourceIds.id.main_live_lock_operation_id
            else ResourceIds.id.main_live_lock2_operation_id

    override fun updateView(subViewIndex: Int, view: View,
                          deviceCameraPair: DeviceCameraPair?, windowMode: WindowMode) {
        val imageButton = view as ImageButton
        if (deviceCameraPair == null || !deviceCameraPair.hasPtzCapability()) {
            imageButton.visibility = View.GONE
        } else {
            // The lock count is parsed from a string, and a missing or non-numeric value counts as
            // 0. A count of 0 hides both buttons, 1 shows only index 0, and any higher value shows
            // both. For example, "3" shows both.
            when (deviceCameraPair.deviceInfo.getDeviceExtStatus()?.lockNum?.toIntOrNull() ?: 0) {
                0 -> imageButton.visibility = View.GONE
                1 -> imageButton.visibility = if (subViewIndex == 0) View.VISIBLE else View.GONE
                else -> imageButton.visibility = View.VISIBLE
            }
        }
        // The enabled state follows online status separately from visibility, so a hidden button
        // can still be enabled.
        imageButton.isEnabled = deviceCameraPair != null && deviceCameraPair.isOnline()
    }

    override fun createButtonView(context: Context, subViewIndex: Int) =
            ImageButton(context).apply {
                setImageResource(
                        if (subViewIndex == 0) ResourceIds.drawable.live_unlock_selector
                        else ResourceIds.drawable.live_unlock2_selector)
                setBackgroundDrawable(null)
            }

    override fun onClick(subViewIndex: Int, view: View,
                                  deviceCameraPair: DeviceCameraPair?) {
        OblatixLog.log(AlarmLogEvent(if (subViewIndex == 0) 110033 else 110034))
        if (deviceCameraPair == null) {
            return
        }
        // Both buttons pass 1 as the first argument and their own index as the second. A null
        // controller drops the tap.
        val lockController = host.controller as LockController?
        lockController?.operateLock(1, subViewIndex, deviceCameraPair)
    }
}
