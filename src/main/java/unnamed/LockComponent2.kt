/*
 * Wraps the lock base component and exposes a two-button LockOperation hosted by it.
 */
package unnamed

import android.support.v4.app.Fragment

class LockComponent2(parentFragment: Fragment) : LockComponentBase(parentFragment),
        ButtonComponentProvider {
    private val operation = LockOperation(this)

    override fun getButtonComponent() = operation
}
