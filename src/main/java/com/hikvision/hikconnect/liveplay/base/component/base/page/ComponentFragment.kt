/*
 * Base for component panels. Everything it reaches, the presenter, the PTZ listener, the camera
 * and the live-play page, is read through orientationComponent at call time, so each is null until
 * that field is set or copied. Closing the view tells the component that the panel is gone.
 */
package com.hikvision.hikconnect.liveplay.base.component.base.page

import com.hikvision.hikconnect.liveplay.base.page.LivePlayFragment
import com.videogo.app.BaseFragment
import unnamed.ComponentPage
import unnamed.ComponentPresenter
import unnamed.DeviceCameraPair
import unnamed.OrientationAwareComponent
import unnamed.PtzListener
import unnamed.PtzStateListener

/**
 * A component's panel, shown over the live-play page: it works the selected window through its
 * component's presenter.
 */
open class ComponentFragment : BaseFragment(), ComponentPage {

    /** The component that opened this panel. */
    var orientationComponent: OrientationAwareComponent? = null

    val controller: ComponentPresenter?
        get() = orientationComponent?.controller

    val ptzListener: PtzListener?
        get() = controller as? PtzListener

    /**
     * Falls back to the parent fragment when no component is set or the component has no fragment;
     * the result is null when neither is a LivePlayFragment.
     */
    fun livePlayFragment(): LivePlayFragment? =
        (orientationComponent?.fragment ?: parentFragment) as? LivePlayFragment

    fun cameraPair(): DeviceCameraPair? = orientationComponent?.camera

    /** Follows the presenter's PTZ state. */
    fun registerButtonState(listener: PtzStateListener) {
        controller?.addCallback(listener)
    }

    /** The page count or index may have changed. */
    open fun updatePagination() {
    }

    override fun copyFrom(fragment: ComponentPage) {
        // The argument must be a ComponentFragment, or the cast throws; afterwards both panels
        // share one component.
        orientationComponent = (fragment as ComponentFragment).orientationComponent
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the view is torn down; nothing happens when no component was set.
        orientationComponent?.onPanelClosed(this)
    }
}
