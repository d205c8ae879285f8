/*
 * Contract for a page that sees touches before its content layout, finds views by id, and can
 * empty its view cache.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

/**
 * A page that takes the touches of its content layout first and looks its views up through a
 * cache.
 */
interface TouchEventListener {
    /**
     * True when the touch closed an open side list and so is consumed.
     */
    fun dismissCameraListOnOutsideTouch(event: MotionEvent): Boolean

    fun findViewById(id: Int): View?

    fun clearViewCache()
}
