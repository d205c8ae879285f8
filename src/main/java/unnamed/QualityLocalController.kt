/*
 * Turns intercom player events into play-state events for its components. The intercom callback is
 * added on attach and removed on detach. It maps resume, pause and reset to onStart, onStop and
 * onReset, which forward the event to every component.
 */
package unnamed

import com.hikvision.hikconnect.liveplay.common.ComponentKey

/**
 * Quality controller that relays intercom playback events to its callbacks.
 */
class QualityLocalController(controller: PlayController)
    : BaseQualityLocalController(controller), PlayStateListener {
    /**
     * One stored instance, so that removeCallback in onDetach finds the callback added in
     * onAttach.
     */
    private val callback = object : IntercomCallback {
        override fun onPlayerResume() {
            onStart()
        }

        override fun onPlayerPause() {
            onStop()
        }

        override fun onPlayerReset() {
            onReset()
        }

        override fun onLivePlayStart() {

        }

        override fun onLivePlayStop() {

        }
    }

    val isIntercomOn: Boolean
        get() {
            val intercomState : IntercomController? = findController<IntercomController>(ComponentKey.INTERCOM)
            // False when no intercom controller is found.
            return intercomState!=null && intercomState.isTalking
        }

    override fun onAttach() {
        super.onAttach()
        val intercomState: IntercomController? = findController<IntercomController>(ComponentKey.INTERCOM)
        intercomState?.addCallback(callback)
    }

    override fun onDetach() {
        super.onDetach()
        val intercomState: IntercomController? = findController<IntercomController>(ComponentKey.INTERCOM)
        intercomState?.removeCallback(callback)
    }

    override fun onStart() {
        // Every component must implement PlayStateListener, because the cast in this loop throws
        // ClassCastException for any other type; the same holds for onStop and onReset.
        for (component in components){
            (component as PlayStateListener).onStart()
        }
    }

    override fun onStop() {
        for (component in components){
            (component as PlayStateListener).onStop()
        }
    }

    override fun onReset() {
        for(component in components){
            (component as PlayStateListener).onReset()
        }
    }
}
