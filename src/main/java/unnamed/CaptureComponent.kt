/*
 * Ties a capture component to one CaptureButtonComponent, which it owns and returns from
 * getButtonComponent.
 */
package unnamed

import android.support.v4.app.Fragment
import android.view.View

class CaptureComponent(fragment: Fragment) : BaseCaptureComponent(fragment), ButtonComponentProvider {
    private val captureButton = CaptureButtonComponent(this)

    override fun getButtonComponent(): ButtonView<out View> {
        return captureButton
    }
}
