/*
 * Lock component that owns one LockButtonComponent and returns it from createAdapter.
 */
package unnamed

import android.support.v4.app.Fragment

class LockComponent(fragment: Fragment) : BaseLockComponent(fragment), ComponentAdapterProvider {
    private val lockButton = LockButtonComponent(this)

    override fun createAdapter(): ComponentAdapter {
        return lockButton
    }
}
