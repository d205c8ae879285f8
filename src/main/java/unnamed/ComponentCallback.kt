/*
 * The kinds of callback a ComponentPresenter keeps in its components list. A presenter tests each
 * registered callback's type and calls only the kinds it handles.
 * ComponentPresenter.onPlayStatusChanged drives the start and stop methods of PlayAllListener and
 * CaptureCallback.
 */
package unnamed

/**
 * A listener a button or panel registers on a component's presenter; the presenter calls the
 * kinds below that it knows.
 */
interface ComponentCallback

/** Play started or stopped in the window the listener follows. */
interface PlayAllListener : ComponentCallback {
    fun onPlayStarted()
    fun onPlayStopped()
}

/**
 * Adds no methods to PlayAllListener; it only marks the kind of listener.
 */
interface MirrorButtonListener : PlayAllListener

interface FisheyeStateListener : PlayAllListener {
    fun onWindowSelected(windowIndex: Int)
}

interface IntercomStateListener : PlayAllListener {
    fun onWindowChanged()
    fun onWindowSelected()
    /** Talk started or stopped. */
    fun onRefresh()
}

interface CaptureCallback : ComponentCallback {
    fun onStart()
    fun onStop()
    /** A capture or recording was saved to this path. */
    fun onMessage(target: String?)
    fun onReset()
}

interface QualityControllerCallback : ComponentCallback {
    /**
     * These have empty default bodies, so a callback overrides only what it needs.
     */
    fun onQualityChanged() {}
    fun onQualitySelectorShown() {}
}

/** Talk of the intercom pauses and resumes the live picture's sound. */
interface IntercomCallback : ComponentCallback {
    fun onPlayerResume()
    fun onPlayerPause()
    fun onPlayerReset()
    fun onLivePlayStart()
    fun onLivePlayStop()
}

interface PtzStateListener : ComponentCallback {
    /** State 20 is the auto scan, detail 100 started and 101 stopped. */
    fun onStateChanged(state: Int, detail: Int)
    fun onPtzReady()
    fun onPtzIdle()
    fun onPtzReset()
}
