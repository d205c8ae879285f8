/*
 * Base presenter that links one component to one play window. ComponentBase sets host and calls
 * onAttach and onDetach, and callbacks register through addCallback. onPlayStatusChanged turns the
 * window's status into start and stop calls on those callbacks. findController reaches across
 * components, through the page's component manager, for the presenter bound to the same
 * PlayController.
 */
package unnamed

import com.hikvision.hikconnect.liveplay.base.core.PlayStatus
import com.hikvision.hikconnect.liveplay.base.page.LivePlayFragment
import com.hikvision.hikconnect.liveplay.common.ComponentKey
import com.videogo.app.BaseContract

/**
 * One component's part in one play window: it works the window's [player] and tells the
 * callbacks registered on it (buttons, panels) what happens there.
 */
open class ComponentPresenter(@JvmField val player: PlayController) {
    @JvmField
    val components = ArrayList<ComponentCallback>()

    /** The component this presenter belongs to; set when it is attached. */
    lateinit var host: ComponentBase

    /** The page, for waiting dialogs and toasts. */
    val view: BaseContract.BaseView
        get() = host.fragment as BaseContract.BaseView

    fun addCallback(callback: ComponentCallback) {
        // A callback that is already registered is not added again, so it is told once per event.
        if (!components.contains(callback)) {
            components.add(callback)
        }
    }

    fun removeCallback(callback: ComponentCallback) {
        components.remove(callback)
    }

    /** Another component's presenter for the same window. */
    @Suppress("UNCHECKED_CAST")
    fun <T> findController(key: ComponentKey): T? {
        // Gives null when the page is not a LivePlayFragment, when no component has the key, or
        // when that component took no part in this window.
        val manager = (host.fragment as? LivePlayFragment)?.componentManager ?: return null
        return manager.components.firstOrNull { it.componentKey == key }?.controllerMap?.get(player) as T?
    }

    open fun onAttach() {
    }

    open fun onDetach() {
    }

    fun hasCamera() = true

    fun isStarted() = player.isStarted()

    fun isPlaying() = player.playStatus() == PlayStatus.PLAY

    fun start() = player.start()

    fun stop() = player.stop()

    /** The window's play started (PLAY) or ended (STOP, FAIL, ENCRYPT). */
    open fun onPlayStatusChanged(status: PlayStatus) {
        val started = status == PlayStatus.PLAY
        // LOADING counts as neither started nor ended, so callbacks are not told.
        if (status == PlayStatus.LOADING) {
            return
        }
        // The loop works on a copy, so callbacks may unregister while being told.
        for (callback in ArrayList(components)) {
            if (callback is PlayAllListener) {
                if (started) callback.onPlayStarted() else callback.onPlayStopped()
            }
            if (callback is CaptureCallback) {
                if (started) callback.onStart() else callback.onStop()
            }
        }
        // A presenter that is itself a PlayStateListener also gets onStart or onStop, after its
        // callbacks.
        if (this is PlayStateListener) {
            if (started) onStart() else onStop()
        }
    }
}
