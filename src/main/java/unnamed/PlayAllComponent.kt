/*
 * A component with no play view of its own that exists to supply the play-all button. It keys
 * itself as PLAY_ALL_BUTTON, uses unity display, starts as not playing with a private setter, and
 * builds a PlayPresenter for any play controller.
 */
package unnamed

import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.base.component.base.DisplayType
import com.hikvision.hikconnect.liveplay.base.component.base.view.ComponentPlayView
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView
import com.hikvision.hikconnect.liveplay.common.ComponentKey

class PlayAllComponent(parentFragment: Fragment) : ComponentBase(parentFragment), ButtonComponentProvider {
    override val componentKey = ComponentKey.PLAY_ALL_BUTTON
    override var isPlaying = false
        private set
    override val displayType = DisplayType.UNITY
    private val operation = PlayAllOperation(this)

    override fun getButtonComponent() = operation

    /**
     * Returns null, so this component gets no play surface.
     */
    override fun createPlayView(view: LivePlayView): ComponentPlayView? = null

    override fun createPlayer(playController: PlayController, preview: Boolean) = PlayPresenter(playController)
}
