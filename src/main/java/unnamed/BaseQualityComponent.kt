/*
 * Quality selection for the play windows. Each window gets a cloud or local presenter, chosen by
 * the camera's isLocal flag. showQualitySelector notifies the quality callbacks and then offers
 * three levels, where the picked index is the level. Both presenter kinds end in applyVideoLevel,
 * which stores the level, restarts the player and notifies the callbacks.
 */
package unnamed

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.common.ComponentKey
import com.videogo.restful.exception.VideoGoNetSDKException
import com.videogo.util.ThreadManager

/**
 * The quality function of the page: a quality presenter per window (cloud or local) and the
 * selector of the level (0 basic, 1 standard, 2 HD).
 */
abstract class BaseQualityComponent(fragment: Fragment) : OrientationAwareComponent(fragment) {
    override val componentKey = ComponentKey.QUALITY

    abstract fun createController(playController: PlayController, isLocal: Boolean): ComponentPresenter

    final override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? =
        createController(playController, playController.camera.isLocal)

    fun showQualitySelector() {
        // Does nothing if no presenter exists yet or the fragment has no context.
        val presenter = controller ?: return
        val context = fragment.context ?: return
        // Iterates over a copy, so a callback that changes the components list cannot break the
        // loop.
        for (callback in ArrayList(presenter.components)) {
            (callback as? QualityControllerCallback)?.onQualitySelectorShown()
        }
        val levels = arrayOf<CharSequence>(context.getString(R.string.live_quality_basic),
            context.getString(R.string.live_quality_sd), context.getString(R.string.live_quality_hd))
        // Presenters of neither controller type ignore the pick.
        AlertDialog.Builder(context)
            .setItems(levels) { _, level ->
                when (presenter) {
                    is BaseQualityHcController -> presenter.setVideoLevel(level)
                    is BaseQualityLocalController -> presenter.setVideoLevel(level)
                }
            }
            .show()
    }
}

/** Takes the new level: the camera plays again at it, and the callbacks hear of it. */
private fun ComponentPresenter.applyVideoLevel(level: Int) {
    player.camera.cameraInfo.setVideoLevel(level)
    // Stopping and then starting replays the stream with the new level already stored on the
    // camera info.
    player.stop()
    player.start()
    for (callback in ArrayList(components)) {
        (callback as? QualityControllerCallback)?.onQualityChanged()
    }
}

/** Quality of a cloud camera: the level is set on the server, then played. */
abstract class BaseQualityHcController(player: PlayController) : ComponentPresenter(player) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setVideoLevel(level: Int) {
        val camera = player.camera.cameraInfo
        view.showDefaultLoading()
        // The server call blocks, so it runs on the thread pool. Its outcome goes back to the main
        // thread through mainHandler before the view is touched.
        ThreadManager.getThreadPool().execute {
            val done = try {
                DeviceManager3.getInstance().setVideoLevel(camera.getCameraId(), camera.getDeviceSerial(), camera.getChannelNo(), level)
                true
            } catch (e: VideoGoNetSDKException) {
                false
            }
            mainHandler.post {
                view.hideLoading()
                if (done) applyVideoLevel(level) else view.showToast(R.string.kModifyQualityFail)
            }
        }
    }
}

/** Quality of a LAN camera: the player switches stream (main for HD, sub otherwise). */
abstract class BaseQualityLocalController(player: PlayController) : ComponentPresenter(player) {
    /**
     * There is no server step, so the level is applied at once on the calling thread.
     */
    fun setVideoLevel(level: Int) = applyVideoLevel(level)
}
