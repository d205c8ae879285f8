/*
 * FisheyeComponentBase gives each window a FisheyeController through createPlayer, whether or not
 * it is a preview. A controller holds the fisheye player from attachPlayer until onStopped. Its
 * display mode and mount type decide which modes are offered, and each change of mode refreshes
 * the host's buttons. When attached, it restarts a fisheye play that is already running, so that
 * play goes through the fisheye player. The remaining player callbacks are accepted and do nothing
 * here.
 */
package unnamed

import android.graphics.SurfaceTexture
import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.common.ComponentKey
import com.oblatix.player.EZFECMediaPlayer

/** The fisheye function of the page: a [FisheyeController] per window and the mode panel. */
abstract class FisheyeComponentBase(fragment: Fragment) : OrientationAwareComponent(fragment) {
    override val componentKey = ComponentKey.FISHEYE

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? =
        FisheyeController(playController)
}

/**
 * The correction of a fisheye window: the display mode chosen among those its mounting allows.
 * A fisheye camera's window plays through the fisheye player, whose callback this is.
 */
class FisheyeController(player: PlayController) : ComponentPresenter(player), PlayerCallback {
    /**
     * Starts as 3, ceiling, so modes() offers the 360° set until setMountType is called.
     */
    private var mountType = 3

    /** The fisheye player now playing in the window, else null. */
    var fecPlayer: EZFECMediaPlayer? = null
        private set

    /** -1 the plain fisheye picture, 0 four PTZ views, 1 180° panorama, 2 360° panorama, 4 bowl, 5 bucket. */
    var displayMode = -1
        set(value) {
            // Every assignment refreshes the host's buttons, even when the value is unchanged.
            field = value
            host.refreshButtons()
        }

    /** 1 wall, 2 desktop, 3 ceiling. */
    fun setMountType(mountType: Int) {
        // Only the mount type changes; displayMode keeps its value.
        this.mountType = mountType
    }

    /** The modes the mounting allows: a wall mount shows the 180° panorama, others 360°, bowl and bucket. */
    fun modes(): IntArray = if (mountType == 1) intArrayOf(-1, 0, 1) else intArrayOf(-1, 0, 2, 4, 5)

    /** A fisheye camera's play that started before this was attached starts again, through the fisheye player. */
    override fun onAttach() {
        // Only a fisheye play that has already started is stopped and started again; other plays
        // are left alone.
        if (player.isFisheye() && isStarted()) {
            stop()
            start()
        }
    }

    override fun attachPlayer(player: EZFECMediaPlayer, type: Int) {
        // The type is not kept; only the player is stored until onStopped clears it.
        fecPlayer = player
    }

    override fun onStopped() {
        fecPlayer = null
    }

    /**
     * The ordinal of the play status, so the value follows the order of that enum's constants.
     */
    override fun getPlayState() = player.playStatus().ordinal

    /** The player draws on the window's surface itself. */
    override fun getRenderHandle() = -1

    /**
     * The callbacks from here on do nothing in this controller.
     */
    override fun setSurfaceTexture(surfaceTexture: SurfaceTexture?) {}
    override fun onPlayStarted() {}
    override fun onZoomChanged(eventId: Int, f: Float) {}
    override fun onPointMoved(eventId: Int, x: Float, y: Float) {}
    override fun onStateChanged(state: Int, eventId: Int) {}
    override fun onEvent(eventType: Int, param1: Int, param2: Int) {}
    override fun onSurfaceAvailable(textureId: Int, surfaceTexture: SurfaceTexture?) {}
    override fun onPlayerError(player: EZFECMediaPlayer?, errorCode: Int) {}
    override fun onData(data: Any?) {}
    override fun onPlayStopped() {}
    override fun onTouch(textureId: Int, posX: Float, posY: Float) {}
}
