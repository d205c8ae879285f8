package unnamed

import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.common.ComponentKey

/** The fisheye function of the page: a [FisheyeController] per window and the mode panel. */
abstract class FisheyeComponentBase(fragment: Fragment) : OrientationAwareComponent(fragment) {
    override val componentKey = ComponentKey.FISHEYE

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? =
        FisheyeController(playController)
}

/**
 * The correction of a fisheye window: the display mode chosen among those its mounting allows.
 */
class FisheyeController(player: PlayController) : ComponentPresenter(player) {
    private var mountType = 3

    /** -1 the plain fisheye picture, 0 four PTZ views, 1 180° panorama, 2 360° panorama, 4 bowl, 5 bucket. */
    var displayMode = -1
        set(value) {
            field = value
            host.refreshButtons()
        }

    /** 1 wall, 2 desktop, 3 ceiling. */
    fun setMountType(mountType: Int) {
        this.mountType = mountType
    }

    /** The modes the mounting allows: a wall mount shows the 180° panorama, others 360°, bowl and bucket. */
    fun modes(): IntArray = if (mountType == 1) intArrayOf(-1, 0, 1) else intArrayOf(-1, 0, 2, 4, 5)
}
