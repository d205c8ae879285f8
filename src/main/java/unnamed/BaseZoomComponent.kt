/*
 * Adds a view but no presenter. createPlayer always returns null, and the final createPlayView
 * hands each window's LivePlayView to the subclass's createZoomView.
 */
package unnamed

import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.base.component.base.view.ComponentPlayView
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView
import com.hikvision.hikconnect.liveplay.common.ComponentKey

/**
 * Pinch zoom of the play windows: each window gets the zoom layer of [createZoomView].
 */
abstract class BaseZoomComponent(fragment: Fragment) : ComponentBase(fragment) {
    override val componentKey = ComponentKey.ZOOM

    abstract fun createZoomView(livePlayView: LivePlayView): ComponentPlayView

    /**
     * No presenter is attached for zoom; only the view from createZoomView is used.
     */
    override fun createPlayer(playController: PlayController, preview: Boolean): ComponentPresenter? = null

    final override fun createPlayView(view: LivePlayView) = createZoomView(view)
}
