/*
 * Pairs the page's talk component with a per-window IntercomController, created for each
 * PlayController whatever the preview flag. The controller mutes the live sound while talking and
 * restores it afterwards. It registers itself with AppNetManager by device serial and tells the
 * component's callbacks whenever talking or playing changes. A play status other than PLAY or
 * LOADING ends the talk, and so does detaching.
 */
package unnamed

import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.base.component.base.page.ComponentFragment
import com.hikvision.hikconnect.liveplay.base.core.PlayStatus
import com.hikvision.hikconnect.liveplay.common.ComponentKey

/** The talk function of the page: an [IntercomController] per window and the talk panel. */
abstract class IntercomComponentBase(fragment: Fragment) : OrientationAwareComponent(fragment) {
    override val componentKey = ComponentKey.INTERCOM

    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? =
        IntercomController(playController)

    abstract override fun createPortraitFragment(): ComponentFragment

    abstract override fun createLandscapeFragment(): ComponentFragment
}

/**
 * Talk with the window's device. While talking, the session is registered with the net manager
 * (which keeps the live sound off) and the talk panel shows.
 */
class IntercomController(player: PlayController) : ComponentPresenter(player) {
    var isTalking = false
        private set

    /** 0 two-way, 1 push to talk. */
    var talkType = 0
        private set

    /**
     * The sound state from before talk began, restored by stopTalk.
     */
    private var soundWasOn = false

    fun canTalk() = isPlaying() && !isTalking

    fun startTalk(type: Int) {
        // A second start while talking, or a start without play, is ignored, so soundWasOn is
        // never overwritten with the muted state.
        if (isTalking || !isPlaying()) {
            return
        }
        talkType = type
        isTalking = true
        soundWasOn = player.isSoundOn
        player.setSoundOn(false)
        AppNetManager.getInstance().setPlayerSession(this, player.camera.deviceInfo.getDeviceSerial())
        notifyTalk()
        (host as? OrientationAwareComponent)?.showPanel()
    }

    fun stopTalk() {
        if (!isTalking) {
            return
        }
        isTalking = false
        AppNetManager.getInstance().setPlayerSession(this, null)
        player.setSoundOn(soundWasOn)
        notifyTalk()
        (host as? OrientationAwareComponent)?.dismiss()
    }

    private fun notifyTalk() {
        // Iterates over a copy, so a callback may add or remove components while being notified.
        for (callback in ArrayList(components)) {
            (callback as? IntercomStateListener)?.onRefresh()
            (callback as? IntercomCallback)?.let { if (isTalking) it.onPlayerPause() else it.onPlayerResume() }
        }
    }

    override fun onPlayStatusChanged(status: PlayStatus) {
        super.onPlayStatusChanged(status)
        // LOADING changes nothing: an ongoing talk survives it and callbacks hear nothing.
        if (status == PlayStatus.LOADING) {
            return
        }
        if (status != PlayStatus.PLAY) {
            stopTalk()
        }
        for (callback in ArrayList(components)) {
            (callback as? IntercomCallback)?.let { if (status == PlayStatus.PLAY) it.onLivePlayStart() else it.onLivePlayStop() }
        }
    }

    override fun onDetach() {
        // Talk is ended first, so sound and the net manager session are restored before callbacks
        // reset.
        stopTalk()
        for (callback in ArrayList(components)) {
            (callback as? IntercomCallback)?.onPlayerReset()
        }
    }
}
