/*
 * Ties the intercom base component to its portrait and landscape pages and exposes an
 * IntercomOperation, built with this component as host, as its button component.
 */
package unnamed

import android.support.v4.app.Fragment
import com.hikvision.hikconnect.liveplay.main.component.intercom.page.MainIntercomLandscapeFragment
import com.hikvision.hikconnect.liveplay.main.component.intercom.page.MainIntercomPortraitFragment

class IntercomComponent2(parentFragment: Fragment) : IntercomComponentBase(parentFragment),
        ButtonComponentProvider {
    private val operation = IntercomOperation(this)

    override fun createPortraitFragment() = MainIntercomPortraitFragment()

    override fun createLandscapeFragment() = MainIntercomLandscapeFragment()

    override fun getButtonComponent() = operation
}
