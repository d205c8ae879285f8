/*
 * Connects the base component's two factory hooks to the play component. createPlayer forwards to
 * createPresenter, passing the preview flag as disabled, and createPlayView forwards to
 * createComponentView. Both overrides are final, so subclasses implement only the two abstract
 * methods.
 */
package unnamed

import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.base.component.base.view.ComponentPlayView
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView
import com.hikvision.hikconnect.liveplay.common.ComponentKey

/**
 * The page's own part in each window (the play itself), built by the page's factory.
 */
abstract class BaseFragmentComponent(fragment: Fragment) : ComponentBase(fragment) {
    override val componentKey = ComponentKey.LIVE_PLAY

    abstract fun createPresenter(controller: PlayController, disabled: Boolean): ComponentPresenter?

    abstract fun createComponentView(view: LivePlayView): ComponentPlayView?

    final override fun createPlayer(playController: PlayController, preview: Boolean) =
        createPresenter(playController, preview)

    final override fun createPlayView(view: LivePlayView) = createComponentView(view)
}
