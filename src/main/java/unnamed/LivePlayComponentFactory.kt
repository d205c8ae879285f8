/*
 * Live-play component that supplies a LivePlayPresenter unless disabled and provides no component
 * view of its own.
 */
package unnamed

import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.base.component.base.view.ComponentPlayView
import com.hikvision.hikconnect.liveplay.base.core.LivePlayView

class LivePlayComponentFactory(fragment: Fragment) : BaseFragmentComponent(fragment) {

    override fun createPresenter(
        controller: PlayController,
        disabled: Boolean
    ): ComponentPresenter? {
        // A disabled component gets no presenter at all.
        return if (disabled) null
        else LivePlayPresenter(controller)
    }

    override fun createComponentView(view: LivePlayView): ComponentPlayView? {
        return null
    }
}
