/*
 * Base of the live-play page's components. addController asks createPlayer for a presenter for
 * each new play window, links it both ways (its host and the window's presenters) and records it
 * in controllerMap; removeController undoes these steps. selectController follows the page's
 * selected window, swaps controller and tells the change listeners. The hooks at the end let
 * subclasses react to page, focus, window-mode and configuration changes; the last two refresh the
 * buttons by default.
 */
package unnamed

import android.content.res.Configuration
import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.base.component.base.DisplayType
import com.hikvision.hikconnect.liveplay.base.component.base.view.ComponentPlayView
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView
import com.hikvision.hikconnect.liveplay.base.page.LivePlayFragment
import com.hikvision.hikconnect.liveplay.base.page.LivePlayLayout
import com.hikvision.hikconnect.liveplay.base.page.WindowMode
import com.hikvision.hikconnect.liveplay.common.ComponentKey

/**
 * One function of the live-play page (a button, a panel, an overlay). It keeps a presenter per
 * play window ([controllerMap]) and follows the selected window with [controller].
 */
abstract class ComponentBase(@JvmField val fragment: Fragment) {

    interface ControllerChangeListener<T> {
        fun onControllerChanged(oldController: T?, newController: T?)
        fun onControllerAttached(controller: T)
        fun onControllerDetached(controller: T)
    }

    abstract val componentKey: ComponentKey

    open val displayType: DisplayType
        get() = DisplayType.UNITY

    open val isPlaying: Boolean
        get() = controller?.isPlaying() == true

    /**
     * Keyed by play window, in the order the windows were added.
     */
    val controllerMap = LinkedHashMap<PlayController, ComponentPresenter>()

    /**
     * A copy, so callers can loop over it while windows come and go.
     */
    val controllers: List<ComponentPresenter>
        get() = ArrayList(controllerMap.values)

    /** The presenter of the selected window, null when that window has none. */
    var controller: ComponentPresenter? = null
        private set

    /** The selected window's camera. */
    var camera: DeviceCameraPair? = null
        private set

    /**
     * windowMode and playView assume the fragment is a LivePlayFragment; with any other fragment
     * they throw ClassCastException.
     */
    val windowMode: WindowMode
        get() = (fragment as LivePlayFragment).windowMode

    val playView: LivePlayLayout
        get() = (fragment as LivePlayFragment).livePlayLayout

    private val controllerListeners = ArrayList<ControllerChangeListener<ComponentPresenter>>()

    fun addControllerChangeListener(listener: ControllerChangeListener<ComponentPresenter>) {
        controllerListeners.add(listener)
    }

    /**
     * The presenter for a new window, or null to take no part in it; preview is true when the
     * window's camera may only be shown, not played (no video capability).
     */
    abstract fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter?

    open fun createPlayView(view: LivePlayView): ComponentPlayView? = null

    fun addController(playController: PlayController) {
        // Each window is handled once; calling again for the same window creates no second
        // presenter.
        if (controllerMap.containsKey(playController)) {
            return
        }
        // preview is true for a camera without video capability. If createPlayer returns null, the
        // window is not recorded, so removeController and findController later find nothing for
        // it.
        val presenter = createPlayer(playController, !playController.camera.hasVideoCapability()) ?: return
        presenter.host = this
        controllerMap[playController] = presenter
        playController.presenters.add(presenter)
        // onAttach runs after host and both links are set, so the presenter can already reach its
        // component and its window.
        presenter.onAttach()
        for (listener in ArrayList(controllerListeners)) {
            listener.onControllerAttached(presenter)
        }
        // A window added for the camera that is already selected becomes controller at once,
        // without the page having to select it again.
        if (playController.camera == camera) {
            selectController(playController, camera)
        }
    }

    fun removeController(playController: PlayController) {
        val presenter = controllerMap.remove(playController) ?: return
        if (controller === presenter) {
            // The selection is cleared before the presenter is detached, so listeners see the
            // change while it is still attached; the camera stays selected.
            selectController(null, camera)
        }
        playController.presenters.remove(presenter)
        for (listener in ArrayList(controllerListeners)) {
            listener.onControllerDetached(presenter)
        }
        presenter.onDetach()
    }

    /** The page selected this window (null: none); the buttons follow its presenter. */
    open fun selectController(playController: PlayController?, camera: DeviceCameraPair?) {
        this.camera = camera
        // A window with no presenter here gives null, which still counts as a change if a
        // presenter was selected.
        val newController = playController?.let { controllerMap[it] }
        // Listeners only hear real changes, compared by identity, but the buttons refresh on every
        // call because the camera may have changed.
        if (newController !== controller) {
            val oldController = controller
            controller = newController
            for (listener in ArrayList(controllerListeners)) {
                listener.onControllerChanged(oldController, newController)
            }
        }
        refreshButtons()
    }

    /**
     * Only a component that also implements ButtonComponentProvider has buttons to refresh; for
     * any other this does nothing.
     */
    fun refreshButtons() {
        (this as? ButtonComponentProvider)?.getButtonComponent()?.refresh()
    }

    open fun onFocusableChanged(focusable: Boolean) {
    }

    open fun onPageChanged(pageIndex: Int) {
    }

    open fun onWindowModeChanged(windowMode: WindowMode) {
        refreshButtons()
    }

    open fun onConfigurationChanged(newConfig: Configuration?) {
        refreshButtons()
    }
}
