/*
 * Lets a component hand out the ButtonView that draws and handles its buttons.
 */
package unnamed

import android.view.View

interface ButtonComponentProvider {
    fun getButtonComponent() : ButtonView<out View>
}
