/*
 * Mirror support for the live-play page: the component base makes one MirrorController per window.
 * MirrorTask sends PTZ command 8 with an action chosen from its command text, passes mainHandler
 * to the call, and then hides the loading indicator on the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.common.ComponentKey

/** The mirror function of the page: a [MirrorController] per window. */
abstract class MirrorComponentBase(fragment: Fragment) : ComponentBase(fragment) {
    override val componentKey = ComponentKey.MIRROR

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? =
        MirrorController(playController)
}

/**
 * Flips the device's picture through a display command (PTZ command 8).
 */
class MirrorController(player: PlayController) : ComponentPresenter(player) {
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Only a message whose what is 123 shows the failure toast; any other message reaching
            // this handler is ignored.
            if (msg.what == 123) {
                view.showToast(R.string.ptz_operation_failed)
            }
        }
    }

    /** Sends the display command named by [command] ("CENTER" flips), then ends the waiting. */
    inner class MirrorTask(private val command: String) : Runnable {
        override fun run() {
            // Only the exact text CENTER sends action 102; any other command text sends 101.
            val action = if (command == "CENTER") 102 else 101
            PtzController.getInstance().controlPtz(
                PtzRequest(player, player.camera.deviceInfo, player.camera.cameraInfo), mainHandler, 8, action, 0)
            // The hide is posted rather than called because run may be on a worker thread, and it
            // is queued only once controlPtz has returned.
            mainHandler.post { view.hideLoading() }
        }
    }
}
