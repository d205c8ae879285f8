/*
 * Drives the mirror image button. updateView shows it only for non-local, non-limited devices
 * whose device info reports mirror support as 1, and enables it while the controller plays.
 * onClick runs the controller's MirrorTask on the shared thread pool. Play start and play stop
 * each call refresh.
 */
package unnamed

import com.hikvision.hikconnect.R as ResourceIds
import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.liveplay.base.page.WindowMode
import com.videogo.device.DeviceInfoEx
import com.videogo.util.ThreadManager

/**
 * 镜像
 */
class MirrorOperation(private val host: ComponentBase) :
        BaseButtonComponent<View>(host), MirrorButtonListener {

    init {
        setListener(this)
    }

    override fun getResId(orientation: Int) = ResourceIds.id.main_live_mirror_operation_id

    override fun updateView(orientation: Int, view: View,
                          deviceCameraPair: DeviceCameraPair?, windowMode: WindowMode) {
        val imageButton = view as ImageButton
        // The checks short-circuit, so the DeviceInfoEx cast is reached only for non-local,
        // non-limited pairs. For such a pair the device must be a DeviceInfoEx, or the cast
        // throws.
        if (deviceCameraPair == null
                || deviceCameraPair.isLocal
                || deviceCameraPair.isLimitedChannel()
                || (deviceCameraPair.device as DeviceInfoEx).getSupportMirror() != 1) {
            imageButton.visibility = View.GONE
            return
        }
        val mirrorController = host.controller as MirrorController?
        imageButton.isEnabled = mirrorController != null && mirrorController.isPlaying()
        imageButton.visibility = View.VISIBLE
    }

    override fun createButtonView(context: Context, orientation: Int): View {
        val imageButton = ImageButton(context)
        imageButton.setImageResource(ResourceIds.drawable.live_mirror_selector)
        imageButton.setBackgroundDrawable(null)
        return imageButton
    }

    override fun onClick(orientation: Int, view: View,
                                  deviceCameraPair: DeviceCameraPair?) {
        OblatixLog.log(AlarmLogEvent(110009))
        // Without a controller, a tap only logs.
        val mirrorController = host.controller as MirrorController?
        if (mirrorController != null) {
            // Loading is shown before the task is queued. The task then runs on a pool thread with
            // the fixed argument "CENTER".
            mirrorController.view.showDefaultLoading()
            ThreadManager.getThreadPool().execute(mirrorController.MirrorTask("CENTER"))
        }
    }

    override fun onPlayStarted() {
        refresh()
    }

    override fun onPlayStopped() {
        refresh()
    }
}
