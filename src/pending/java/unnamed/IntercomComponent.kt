/*
 * Intercom component that exposes one IntercomButtonComponent as its adapter and provides no
 * play-state listener or record listener.
 */
package unnamed

import android.support.v4.app.Fragment

/**
 * 对讲
 */
class IntercomComponent(fragment: Fragment) : BaseIntercomComponent(fragment), ComponentAdapterProvider {
    private val talkButton = IntercomButtonComponent(this)

    override fun createAdapter(): ComponentAdapter = talkButton

    override fun getPlayStateListener(): ComponentListener? {
        return null
    }

    override fun getRecordListener(): ComponentListener? {
        return null
    }
}
