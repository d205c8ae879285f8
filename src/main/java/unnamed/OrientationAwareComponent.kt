/*
 * Manages one optional panel fragment in the page's component layout and rebuilds it on rotation.
 * showPanel picks the fragment for the current orientation, copies the state of any open panel
 * into it and replaces the layout's content; dismiss and onPanelClosed clear it. bindCameraPair
 * switches a LivePlayFragment page to one window on the pair, and unbindCameraPair restores the
 * window mode it saved.
 */
package unnamed

import android.content.res.Configuration
import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.base.component.base.page.ComponentFragment
import com.hikvision.hikconnect.liveplay.base.page.LivePlayFragment
import com.hikvision.hikconnect.liveplay.base.page.WindowMode

/**
 * A component with a panel over the page, one for portrait and one for landscape; an open panel
 * is rebuilt for the new orientation, taking over the old one's state.
 */
abstract class OrientationAwareComponent(fragment: Fragment) : ComponentBase(fragment) {
    /**
     * The panel currently shown, or null. isShowing and the rebuild on rotation both depend on it.
     */
    private var panel: ComponentFragment? = null
    private var savedWindowMode: WindowMode? = null

    open fun createPortraitFragment(): ComponentFragment? = null

    /**
     * Defaults to the portrait fragment, so a subclass that provides only one panel uses it in
     * both orientations.
     */
    open fun createLandscapeFragment(): ComponentFragment? = createPortraitFragment()

    fun isShowing() = panel != null

    fun showPanel() {
        val landscape = fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // When the subclass gives no fragment for this orientation, nothing changes and any open
        // panel stays as it is.
        val page = (if (landscape) createLandscapeFragment() else createPortraitFragment()) ?: return
        page.orientationComponent = this
        // State moves from the old panel before that panel is replaced, so the rebuilt panel
        // starts from the open one's state.
        panel?.let { page.copyFrom(it) }
        panel = page
        // commitAllowingStateLoss lets the change go through even after the host has saved its
        // state, where commit would throw. The change can then be lost if that saved state is
        // restored.
        fragment.childFragmentManager.beginTransaction()
            .replace(R.id.live_play_component_layout, page)
            .commitAllowingStateLoss()
    }

    fun dismiss() {
        val page = panel ?: return
        // Cleared before the removal, so a later onPanelClosed for this page finds no match and
        // changes nothing.
        panel = null
        fragment.childFragmentManager.beginTransaction().remove(page).commitAllowingStateLoss()
    }

    fun onPanelClosed(page: ComponentFragment) {
        // Compared by identity, so a close reported by an old panel that showPanel already
        // replaced leaves the new panel in place.
        if (panel === page) {
            panel = null
        }
    }

    /** The panel works this camera alone: it is selected and shown in one window until unbound. */
    fun bindCameraPair(pair: DeviceCameraPair?) {
        val page = fragment as? LivePlayFragment ?: return
        // A null pair returns before anything changes. A pair missing from the adapter's list
        // skips the selection but still switches the page to one window.
        val index = page.livePlayAdapter.cameras.indexOf(pair ?: return)
        if (index >= 0) {
            page.livePlayAdapter.currentIndex = index
            page.livePlayAdapter.selectCamera(pair)
        }
        // Saved so unbindCameraPair can restore the layout the page had before.
        savedWindowMode = page.windowMode
        page.windowMode = WindowMode.ONE
    }

    fun unbindCameraPair(pair: DeviceCameraPair?) {
        val page = fragment as? LivePlayFragment ?: return
        // The mode is restored only while the page still has its view, and the saved mode is
        // cleared either way.
        savedWindowMode?.let { if (page.view != null) page.windowMode = it }
        savedWindowMode = null
    }

    /** The page went back to portrait: an open panel is rebuilt as the portrait one. */
    fun onPortraitChanged() {
        if (isShowing()) {
            showPanel()
        }
    }

    /**
     * An open panel is rebuilt so its fragment matches the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (isShowing()) {
            showPanel()
        }
    }
}
