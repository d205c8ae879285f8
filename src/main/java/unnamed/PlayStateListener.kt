/*
 * A quality controller callback that also receives start, stop and reset events.
 */
package unnamed

interface PlayStateListener: QualityControllerCallback {
    fun onStart()
    fun onStop()
    fun onReset()
}
