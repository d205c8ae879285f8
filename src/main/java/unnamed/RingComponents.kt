/*
 * Each class is one component of the doorbell call page, built on a RingLivePlayFragment and
 * reaching its state through ringPage. Buttons are RingButton instances given a slot, an icon, a
 * visibility check and a click action. Info lines are text views added to the page at
 * construction. Answer, hang-up and unlock go to the server through callServer, which runs the
 * request on the shared pool and reports back on the main thread, where the page is updated or a
 * toast shown. Answering also finds the talk component among the page's components and starts
 * talking.
 */
package unnamed

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.hikvision.hikconnect.liveplay.base.page.LivePlayFragment
import com.hikvision.hikconnect.liveplay.common.ComponentKey
import com.hikvision.hikconnect.liveplay.ring.page.RingLivePlayFragment
import com.videogo.exception.BaseException
import com.videogo.main.RootFragment
import com.videogo.util.ConnectionDetector
import com.videogo.util.ThreadManager

// The components of the doorbell call page (RingComponentManager registers them). Call
// operations go to the server: cmdId 2 answers, 3 hangs up.

private const val CALL_ANSWER = 2
private const val CALL_HANG_UP = 3

/** Runs the server call off the main thread, then done(ok) on it. */
private fun callServer(call: () -> Unit, done: (Boolean) -> Unit) {
    // Created on the calling thread but bound to the main looper, so done always runs on the main
    // thread.
    val main = Handler(Looper.getMainLooper())
    ThreadManager.getThreadPool().execute {
        val ok = try {
            call()
            true
        } catch (e: BaseException) {
            Logger.error("RingLivePlay", "call failed: ${e.errorCode}")
            false
        }
        main.post { done(ok) }
    }
}

/**
 * A fresh data source for each server call.
 */
private fun intercomSource() = VideoIntercomDataSource(CallingRepository.getInstance())

/** A button of the ring page: one image button at a position, updated with the page's mode. */
private class RingButton(
    component: ComponentBase,
    private val position: Int,
    private val icon: Int,
    private val visible: () -> Boolean,
    private val click: (PlayController) -> Unit
) : RingOperationButton(component) {
    override fun getButtonPosition(i: Int) = position
    override fun getIconRes(i: Int) = icon
    override fun onButtonClick(i: Int, button: ImageButton, controller: PlayController) = click(controller)
    // visible is asked on every update, so buttons follow the page's mode as it changes.
    override fun update(i: Int, button: ImageButton) {
        button.visibility = if (visible()) View.VISIBLE else View.GONE
    }
}

/**
 * The cast holds for every class here, since each constructor takes a RingLivePlayFragment.
 */
private fun ComponentBase.ringPage() = fragment as RingLivePlayFragment

/**
 * Called from field initializers, so each info line is added to the page as its component is
 * constructed, in construction order.
 */
private fun ComponentBase.infoLine(): TextView {
    val text = TextView(fragment.context)
    text.setTextColor(Color.WHITE)
    text.gravity = Gravity.CENTER
    ringPage().addInfoView(text)
    return text
}

/** The caller's picture: played as soon as the window has it. */
class PlayWindowComponent(fragment: RingLivePlayFragment) : ComponentBase(fragment) {
    override val componentKey = ComponentKey.RING_PLAY_WINDOW
    /**
     * Every window gets a live-play presenter; preview is not used.
     */
    override fun createPlayer(playController: PlayController, preview: Boolean) = LivePlayPresenter(playController)
}

/** A tap on the picture plays it again when it stopped or failed. */
class PlayStateComponent(fragment: RingLivePlayFragment) : ComponentBase(fragment), LivePlayFragment.Listener {
    override val componentKey = ComponentKey.RING_PLAY_STATE

    init {
        // Registered at construction so taps on the picture reach onClick.
        fragment.addListener(this)
    }

    override fun createPlayer(playController: PlayController, preview: Boolean) = PlayPresenter(playController)

    /**
     * Gravity changes need nothing here.
     */
    override fun onGravityChanged(gravity: Int) {
    }

    override fun onClick() {
        // Nothing happens when no controller is selected or play is already running.
        controller?.let { if (!it.isStarted()) it.start() }
    }
}

/** Sound of the picture on or off; off until the user turns it on. */
class AudioComponent(fragment: RingLivePlayFragment) : ComponentBase(fragment), OperationButtonOwner {
    override val componentKey = ComponentKey.AUDIO
    private val button = object : RingOperationButton(this) {
        override fun getButtonPosition(i: Int) = 1
        override fun getIconRes(i: Int) = R.drawable.ring_sound_off_selector
        override fun onButtonClick(i: Int, button: ImageButton, controller: PlayController) {
            // Toggles the sound and redraws at once; the icon reads the state back in update.
            controller.setSoundOn(!controller.isSoundOn)
            refresh()
        }

        override fun update(i: Int, button: ImageButton) {
            // Read from the page's current player, so a missing manager or player shows the off
            // icon.
            val on = ringPage().componentManager?.getPlayerController()?.isSoundOn == true
            button.setImageResource(if (on) R.drawable.ring_sound_selector else R.drawable.ring_sound_off_selector)
        }
    }

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? = null
    override fun primaryButton() = button
    override fun secondaryButton(): RingOperationButton? = null
}

/** Who is calling, at the top. */
class RingCallerInfoComponent(fragment: RingLivePlayFragment) : ComponentBase(fragment) {
    override val componentKey = ComponentKey.RING_CALLER_INFO
    private val text = infoLine()

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? = null

    override fun selectController(playController: PlayController?, camera: DeviceCameraPair?) {
        super.selectController(playController, camera)
        // Falls back to the page's device serial when no camera is bound or it has no display
        // name.
        val name = camera?.getDisplayName() ?: ringPage().deviceSerial
        text.text = fragment.getString(R.string.ring_calling, name)
    }
}

/** Talk with the caller once answered (asks for the microphone first). */
class RingTalkComponent(fragment: RingLivePlayFragment) : ComponentBase(fragment), OperationButtonOwner {
    override val componentKey = ComponentKey.INTERCOM
    /**
     * Visible only while the page is in talking mode.
     */
    private val button = RingButton(this, 2, R.drawable.phonetics_2_selector,
        { ringPage().currentMode == RingLivePlayFragment.MODE_TALKING }) { toggleTalk() }

    override fun createPlayer(playController: PlayController, preview: Boolean) = IntercomController(playController)
    override fun primaryButton(): RingOperationButton = button
    override fun secondaryButton(): RingOperationButton? = null

    fun toggleTalk() {
        // With no intercom controller selected there is nothing to toggle.
        val intercom = controller as IntercomController? ?: return
        if (intercom.isTalking) {
            intercom.stopTalk()
            return
        }
        (fragment as RootFragment).requestPermissionsWithCallback(object : PermissionCallback {
            // Talk starts only once microphone permission is granted; a denial does nothing.
            override fun onGranted() = intercom.startTalk(0)
            override fun onDenied() {}
            override fun onRationaleDenied() {}
        }, Manifest.permission.RECORD_AUDIO)
    }
}

/** Answers the call on the server, then talks. */
class RingAnswerComponent(fragment: RingLivePlayFragment) : ComponentBase(fragment), OperationButtonOwner {
    override val componentKey = ComponentKey.RING_ANSWER
    private val button = RingButton(this, 0, R.drawable.main_open,
        { ringPage().currentMode == RingLivePlayFragment.MODE_RINGING }) {
        // The page is taken on the main thread, before the background call.
        val page = ringPage()
        callServer({ intercomSource().callDevice(page.deviceSerial, CALL_ANSWER) }) { ok ->
            if (ok) {
                page.onAnswered()
                (page.componentManager?.components?.firstOrNull { it is RingTalkComponent } as RingTalkComponent?)?.toggleTalk()
            } else {
                page.showToast(R.string.ptz_operation_failed)
            }
        }
    }

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? = null
    override fun primaryButton(): RingOperationButton = button
    override fun secondaryButton(): RingOperationButton? = null
}

/** Hangs up on the server and closes the page. */
class RingHangUpComponent(fragment: RingLivePlayFragment) : ComponentBase(fragment), OperationButtonOwner {
    override val componentKey = ComponentKey.RING_HANG_UP
    /**
     * Always shown, in slot 9.
     */
    private val button = RingButton(this, 9, R.drawable.main_close, { true }) {
        val page = ringPage()
        // onHungUp runs whatever the outcome, since the success flag is ignored.
        callServer({ intercomSource().callDevice(page.deviceSerial, CALL_HANG_UP) }) { page.onHungUp() }
    }

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? = null
    override fun primaryButton(): RingOperationButton = button
    override fun secondaryButton(): RingOperationButton? = null
}

/** Opens the door lock of the calling device. */
class RingUnlockComponent(fragment: RingLivePlayFragment) : ComponentBase(fragment), OperationButtonOwner {
    override val componentKey = ComponentKey.RING_UNLOCK
    private val button = RingButton(this, 3, R.drawable.unlock_1_selector, { true }) {
        val page = ringPage()
        // The result picks the toast: the lock-opened text on success, the failure text otherwise.
        callServer({ intercomSource().unlock(page.deviceSerial, page.channelNo, 0, 1) }) { ok ->
            page.showToast(if (ok) R.string.open_door_lock else R.string.ptz_operation_failed)
        }
    }

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? = null
    override fun primaryButton(): RingOperationButton = button
    override fun secondaryButton(): RingOperationButton? = null
}

/** Saves the caller's picture. */
class RingCaptureComponent(fragment: RingLivePlayFragment) : ComponentBase(fragment), OperationButtonOwner {
    override val componentKey = ComponentKey.CAPTURE
    private val button = RingButton(this, 4, R.drawable.capture_button_selector, { true }) {
        (controller as CaptureController?)?.capture()
    }

    override fun createPlayer(playController: PlayController, preview: Boolean) = CaptureController(playController)
    override fun primaryButton(): RingOperationButton = button
    override fun secondaryButton(): RingOperationButton? = null
}

/** Records the caller's picture: first tap starts, second ends and keeps the file. */
class RingRecordComponent(fragment: RingLivePlayFragment) : ComponentBase(fragment), OperationButtonOwner {
    override val componentKey = ComponentKey.RECORD
    private val button = RingButton(this, 5, R.drawable.video_file_watermark, { true }) { controller ->
        val page = ringPage()
        // A null record path means no recording is running, so this tap starts one.
        if (controller.recordPath == null) {
            if (!controller.startRecord()) page.showToast(R.string.remoteplayback_record_fail)
        } else {
            // A null result from stopRecord counts as failure.
            page.showToast(if (controller.stopRecord() != null) R.string.live_record_tip else R.string.remoteplayback_record_fail)
        }
    }

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? = null
    override fun primaryButton(): RingOperationButton = button
    override fun secondaryButton(): RingOperationButton? = null
}

/** The talk time, mm:ss, once answered. */
class RingTimerComponent(fragment: RingLivePlayFragment) : ComponentBase(fragment), UpdatableComponent {
    override val componentKey = ComponentKey.RING_TIMER
    private val text = infoLine()

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? = null

    override fun onUpdate() {
        val seconds = ringPage().talkSeconds
        // For example 125 seconds shows 02:05; past 99 minutes the minutes just grow, so 6000
        // seconds gives 100:00.
        text.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}

/** Turns the page between portrait and landscape. */
class RingRotateComponent(fragment: RingLivePlayFragment) : ComponentBase(fragment), OperationButtonOwner, LayoutAwareComponent {
    override val componentKey = ComponentKey.RING_ROTATE
    private val button = RingButton(this, 6, R.drawable.full_video_button_selector, { true }) {
        val activity = fragment.activity
        // Landscape goes to portrait, and any other requested orientation, including unspecified,
        // goes to landscape; with no activity nothing changes.
        activity?.requestedOrientation = if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? = null
    override fun primaryButton(): RingOperationButton = button
    override fun secondaryButton(): RingOperationButton? = null

    override fun updateLayout() {
        // Landscape sets the page's gravity to centre, portrait to top.
        ringPage().gravity = if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            Gravity.CENTER else Gravity.TOP
    }
}

/** Warns when the call runs over mobile data or without a network. */
class NetworkStateComponent(fragment: RingLivePlayFragment) : ComponentBase(fragment), UpdatableComponent {
    override val componentKey = ComponentKey.NETWORK_STATE
    private val text = infoLine()

    init {
        // Runs after text is initialized, since text is declared above, so the warning shows
        // before the first update.
        onUpdate()
    }

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? = null

    override fun onUpdate() {
        // Any other connection type clears the line with an empty string.
        text.text = when (ConnectionDetector.getConnectionType(fragment.context)) {
            ConnectionDetector.MOBILE -> fragment.getString(R.string.ring_mobile_network)
            ConnectionDetector.NONE -> fragment.getString(R.string.ring_no_network)
            else -> ""
        }
    }
}
