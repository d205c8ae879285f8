/*
 * Door-lock unlocking for the live-play page: the component base makes one LockController per
 * window, and its operateLock runs the server unlock off the main thread and reports back on the
 * main thread. The loading indicator is shown before the work starts and is hidden when it ends,
 * whether the unlock returned or threw a BaseException.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.common.ComponentKey
import com.videogo.exception.BaseException
import com.videogo.util.ThreadManager

/** The door-lock function of the page: a [LockController] per window. */
abstract class LockComponentBase(fragment: Fragment) : ComponentBase(fragment) {
    override val componentKey = ComponentKey.LOCK

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? =
        LockController(playController)
}

/**
 * Opens a lock of the window's device through the server (remote unlock).
 */
class LockController(player: PlayController) : ComponentPresenter(player) {
    /**
     * Carries the result back to the main thread, since the view calls below must not run on the
     * pool thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Opens lock lockIndex (0 the first) of pair's channel as a user of userType. */
    fun operateLock(userType: Int, lockIndex: Int, pair: DeviceCameraPair) {
        view.showDefaultLoading()
        ThreadManager.getThreadPool().execute {
            // A BaseException from the unlock is logged with its code and becomes false; any other
            // exception is not caught here.
            val opened = try {
                VideoIntercomDataSource(CallingRepository.getInstance())
                    .unlock(pair.deviceInfo.getDeviceSerial(), pair.cameraInfo.getChannelNo(), lockIndex, userType)
                true
            } catch (e: BaseException) {
                Logger.error("LockController", "unlock failed: ${e.errorCode}")
                false
            }
            mainHandler.post {
                view.hideLoading()
                view.showToast(if (opened) R.string.open_door_lock else R.string.ptz_operation_failed)
            }
        }
    }
}
