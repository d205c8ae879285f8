/*
 * Zoom component that differs only in its play view: createZoomView wraps the given LivePlayView
 * in a FullscreenZoomPlayView, and everything else comes from BaseZoomComponent.
 */
package unnamed

import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.base.component.base.view.ComponentPlayView
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView
import com.hikvision.hikconnect.liveplay.fullscreen.component.zoom.view.FullscreenZoomPlayView

class FullscreenZoomComponent(fragment: Fragment) : BaseZoomComponent(fragment) {
    override fun createZoomView(livePlayView: LivePlayView): ComponentPlayView {
        return FullscreenZoomPlayView(livePlayView)
    }
}
