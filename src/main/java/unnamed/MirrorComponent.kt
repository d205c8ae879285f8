/*
 * Wraps the mirror base component and exposes a MirrorOperation hosted by it as its button.
 */
package unnamed

import android.support.v4.app.Fragment

class MirrorComponent(parentFragment: Fragment) : MirrorComponentBase(parentFragment),
        ButtonComponentProvider {
    private val operation = MirrorOperation(this)

    override fun getButtonComponent() = operation
}
