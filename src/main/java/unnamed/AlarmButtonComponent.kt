/*
 * Supplies the single image button that triggers an alarm through the owning component's
 * controller. updateView hides the button when there is no camera pair or the channel is limited.
 * Otherwise it shows the button, enabled only while the device is online. onClick logs an event
 * and then asks the current controller, if there is one, to trigger.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.liveplay.base.page.WindowMode

class AlarmButtonComponent(private val alarmComponent: ComponentBase): BaseButtonComponent<View>(alarmComponent) {

    override fun updateView(
        i: Int,
        button: View,
        cameraPair: DeviceCameraPair?,
        windowMode: WindowMode
    ) {
        val imgBtn : ImageButton = button as ImageButton
        if(cameraPair == null || cameraPair!!.isLimitedChannel()){
            imgBtn.visibility = View.GONE
        } else {
            imgBtn.visibility = View.VISIBLE
            imgBtn.setEnabled(cameraPair.device.isOnline())
        }
    }

    override fun createButtonView(context: Context, i: Int): View {
        val button = ImageButton(context)
        button.setImageResource(R.drawable.live_alarm_selector)
        button.setBackgroundDrawable(null)
        return button
    }

    override fun getResId(i: Int): Int = R.id.main_live_alarm_operation_id

    override fun onClick(i: Int, button: View, cameraPair: DeviceCameraPair?) {
        OblatixLog.log(AlarmLogEvent(110028))
        // The controller is read again on every click because it can change or be null; a null
        // controller skips the trigger.
        val alarmState : AlarmController? = alarmComponent.controller as AlarmController?
        alarmState?.triggerAlarm()
    }
}
