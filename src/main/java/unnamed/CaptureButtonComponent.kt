/*
 * Supplies a capture image button that registers itself as the controller's callback, so capture
 * start and stop events refresh it. updateView enables the button only when a camera pair exists
 * and the current controller reports canCapture. onClick logs an event and asks the controller to
 * capture.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.liveplay.base.page.WindowMode

class CaptureButtonComponent(private val captureComponent: ComponentBase): BaseButtonComponent<View>(captureComponent), CaptureCallback {
    init {
        // Registers this object on the current controller; the base class then moves it to any
        // later controller.
        setListener(this)
    }

    override fun updateView(
        i: Int,
        button: View,
        cameraPair: DeviceCameraPair?,
        windowMode: WindowMode
    ) {
        (button as ImageButton).setEnabled(cameraPair!=null && (captureComponent.controller as CaptureController?)?.canCapture() == true)
    }

    override fun createButtonView(context: Context, i: Int): View {
        val imageButton = ImageButton(context)
        imageButton.setImageResource(R.drawable.capture_button_selector)
        imageButton.setBackgroundDrawable(null)
        return imageButton
    }

    override fun getResId(i: Int): Int = R.id.main_live_capture_operation_id

    override fun onStart() {
        refresh()
    }

    override fun onStop() {
        refresh()
    }

    override fun onMessage(target: String?) {

    }

    override fun onClick(i: Int, button: View, cameraPair: DeviceCameraPair?) {
        OblatixLog.log(AlarmLogEvent(110006))
        val capture : CaptureController? = captureComponent.controller as CaptureController?
        capture?.capture()
    }

    override fun onReset() {

    }
}
