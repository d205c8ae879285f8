/*
 * Base PTZ page that, while its view exists, makes the playback view unfocusable and binds the
 * camera pair to the orientation component. onDestroyView undoes both steps in reverse order.
 * copyFrom carries the selected tab over to a replacement page.
 */
package com.hikvision.hikconnect.liveplay.base.component.ptz.page

import android.os.Bundle
import android.view.View
import com.hikvision.hikconnect.liveplay.base.component.base.page.ComponentFragment
import unnamed.ComponentPage

/**
 * 云台控制页面
 */
open class PtzFragment : ComponentFragment() {

    var selectedTab = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        livePlayFragment()?.setPlayFocusable(false)
        orientationComponent?.bindCameraPair(cameraPair())
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        orientationComponent?.unbindCameraPair(cameraPair())
        livePlayFragment()?.setPlayFocusable(true)
        // Unbinding and restoring focus happen before super, while cameraPair() is still
        // reachable.
        super.onDestroyView()
    }

    final override fun copyFrom(fragment: ComponentPage) {
        super.copyFrom(fragment)
        // The source must be a PtzFragment, or this cast throws.
        selectedTab = (fragment as PtzFragment).selectedTab
    }

}
