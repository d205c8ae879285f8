/*
 * The capture component gives each play window a CaptureController. capture asks that window's
 * PlayController for a picture and shows a success or failure toast. It then passes the saved path
 * to every CaptureCallback registered on the presenter; the path is null when the capture failed.
 */
package unnamed

import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.common.ComponentKey

/** The capture function of the page: a [CaptureController] per window. */
abstract class BaseCaptureComponent(fragment: Fragment) : ComponentBase(fragment) {
    override val componentKey = ComponentKey.CAPTURE

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? =
        CaptureController(playController)
}

/**
 * Saves the window's picture into the album folder and tells the page and its callbacks.
 */
class CaptureController(player: PlayController) : ComponentPresenter(player) {
    fun canCapture() = isPlaying()

    fun capture(): String? {
        val path = player.capture()
        view.showToast(if (path != null) R.string.live_capture_tip else R.string.remoteplayback_capture_fail)
        // The loop works on a copy, so a callback may unregister itself while it is being told.
        for (callback in ArrayList(components)) {
            (callback as? CaptureCallback)?.onMessage(path)
        }
        return path
    }
}
