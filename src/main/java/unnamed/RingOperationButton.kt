/*
 * Interfaces that ring-page components implement to offer operation buttons, to lay out again and
 * to get a per-second tick, plus the base class for their buttons. RingOperationButton builds each
 * button through createButton, which keeps it by index. refresh later hands every built button
 * back to the subclass's update, so a button is refreshed only after createButton has made it.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageButton

/** A ring-page component with operation buttons: a primary set and maybe a secondary one. */
interface OperationButtonOwner {
    fun primaryButton(): RingOperationButton?
    fun secondaryButton(): RingOperationButton?
}

/** A ring-page component that lays itself out again after a configuration change. */
interface LayoutAwareComponent {
    fun updateLayout()
}

/** A ring-page component told each second while the call lasts. */
interface UpdatableComponent {
    fun onUpdate()
}

/**
 * Operation buttons of a ring-page component: [getButtonCount] image buttons at their positions
 * in the page's row, each redrawn by [update] on [refresh].
 */
abstract class RingOperationButton(protected val component: ComponentBase) {
    /**
     * Keyed by button index. A second createButton for the same index replaces the earlier entry,
     * so refresh reaches only the newest view.
     */
    private val buttons = HashMap<Int, ImageButton>()

    open fun getButtonCount() = 1

    abstract fun getButtonPosition(i: Int): Int

    abstract fun getIconRes(i: Int): Int

    abstract fun onButtonClick(i: Int, button: ImageButton, controller: PlayController)

    /** Shows and enables the button for the page's state. */
    abstract fun update(i: Int, button: ImageButton)

    fun createButton(context: Context, i: Int): View {
        val button = ImageButton(context)
        button.setImageResource(getIconRes(i))
        // Drops the default button background so only the icon shows.
        button.setBackgroundDrawable(null)
        button.contentDescription = component.javaClass.simpleName
        buttons[i] = button
        return button
    }

    fun refresh() {
        for ((i, button) in buttons) {
            update(i, button)
        }
    }
}
