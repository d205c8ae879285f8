/*
 * Ties the fisheye base component to its portrait page and exposes one FisheyeOperation, built
 * with this component as host, as its button component.
 */
package unnamed

import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.main.component.fisheye.page.MainFisheyePortraitFragment

class FisheyeComponent(parentFragment: Fragment) : FisheyeComponentBase(parentFragment),
        ButtonComponentProvider {
    private val operation = FisheyeOperation(this)

    override fun createPortraitFragment() = MainFisheyePortraitFragment()

    override fun getButtonComponent() = operation
}
