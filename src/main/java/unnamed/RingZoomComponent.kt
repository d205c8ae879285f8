package unnamed

import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.base.component.base.view.ComponentPlayView
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView
import com.hikvision.hikconnect.liveplay.fullscreen.component.zoom.view.RingZoomPlayView

/**
 * Zoom component that supplies the ring zoom play view.
 */
class RingZoomComponent(fragment: Fragment) : BaseZoomComponent(fragment) {
    override fun createZoomView(livePlayView: LivePlayView): ComponentPlayView {
        return RingZoomPlayView(livePlayView)
    }
}
