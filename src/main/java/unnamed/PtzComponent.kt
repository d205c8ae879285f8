/*
 * Adds the PTZ button to the page and gives every window a PtzPresenter. The button shows and
 * enables itself from the window's camera and opens the panel. The panel's pages then call the
 * presenter's PtzListener methods. Each call builds a request from the window's current device and
 * camera and hands it, with a command code and action, to PtzController on a background pool.
 * Failures come back to the presenter's main-thread handler as a message and show a toast.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageButton
import com.hikvision.hikconnect.liveplay.base.component.base.page.ComponentFragment
import com.hikvision.hikconnect.liveplay.base.component.ptz.page.PtzLandscapeFragment
import com.hikvision.hikconnect.liveplay.base.page.WindowMode
import com.hikvision.hikconnect.liveplay.common.ComponentKey
import com.videogo.util.ThreadManager

/**
 * The PTZ function of the page: its button (shown for cameras with PTZ capability) opens the PTZ
 * panel, which works the selected window through its [PtzPresenter].
 */
class PtzComponent(fragment: Fragment) : OrientationAwareComponent(fragment), ButtonComponentProvider {
    override val componentKey = ComponentKey.PTZ

    private val button = PtzButton(this)

    override fun getButtonComponent(): ButtonView<View> = button

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? =
        PtzPresenter(playController)

    override fun createPortraitFragment(): ComponentFragment = PtzLandscapeFragment()

    private class PtzButton(private val host: PtzComponent) : BaseButtonComponent<View>(host) {
        // The same view id is used for every index.
        override fun getResId(i: Int) = R.id.main_live_ptz_operation_id

        override fun createButtonView(context: Context, index: Int): View = ImageButton(context).apply {
            setImageResource(R.drawable.platform_normal_point)
            // Clears the default button background so only the image shows.
            setBackgroundDrawable(null)
        }

        override fun updateView(index: Int, button: View, cameraPair: DeviceCameraPair?, windowMode: WindowMode) {
            // Hidden when no camera is bound or it lacks PTZ; shown but disabled while the camera
            // is offline.
            button.visibility = if (cameraPair != null && cameraPair.hasPtzCapability()) View.VISIBLE else View.GONE
            button.isEnabled = cameraPair != null && cameraPair.isOnline()
        }

        override fun onClick(i: Int, button: View, cameraPair: DeviceCameraPair?) {
            host.showPanel()
        }
    }
}

/**
 * Sends the PTZ pages' commands for one window through [PtzController], one after another;
 * a failure shows a toast.
 */
class PtzPresenter(player: PlayController) : ComponentPresenter(player), PtzListener {
    /**
     * PtzController is given this handler; only a message with what 123 shows the failure toast,
     * and any other is ignored.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 123) {
                view.showToast(R.string.ptz_operation_failed)
            }
        }
    }

    /**
     * Read when each command is queued, so a change affects only later commands.
     */
    override var speed = 5

    override var isAuto = false
        set(value) {
            field = value
            // Command 20 goes out with action 100 when auto is turned on and 101 when turned off,
            // and listeners get the same pair.
            send(20, if (value) 100 else 101)
            // Iterates a copy so a listener may add or remove components during its callback.
            for (callback in ArrayList(components)) {
                (callback as? PtzStateListener)?.onStateChanged(20, if (value) 100 else 101)
            }
        }

    /**
     * continuous is not used; active maps to action 100 and release to 101.
     */
    override fun sendCommand(command: Int, active: Boolean, continuous: Boolean) = send(command, if (active) 100 else 101)

    override fun press(value: Int, isPress: Boolean, continuous: Boolean) = sendCommand(value, isPress, continuous)

    override fun setPreset(index: Int) = sendPreset(11, index)

    override fun deletePreset(index: Int) = sendPreset(12, index)

    override fun getPreset(index: Int) = sendPreset(13, index)

    /**
     * Built on the calling thread, so a command targets the device and camera bound at tap time,
     * not at execution.
     */
    private fun request() = PtzRequest(player, player.camera.deviceInfo, player.camera.cameraInfo)

    private fun send(command: Int, action: Int) {
        val request = request()
        val pace = speed
        ThreadManager.createThreadPool(POOL).execute {
            PtzController.getInstance().controlPtz(request, handler, command, action, pace)
        }
    }

    private fun sendPreset(command: Int, index: Int) {
        val request = request()
        ThreadManager.createThreadPool(POOL).execute {
            PtzController.getInstance().controlPtzPreset(request, handler, command, index)
        }
    }

    companion object {
        private const val POOL = "PTZ_POOL"
    }
}
