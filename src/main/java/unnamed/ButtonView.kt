package unnamed

import android.content.Context
import android.view.View

/**
 * The buttons a component puts in the page's operation bar: [viewCount] of them, each with its
 * own id.
 */
interface ButtonView<T : View> {
    val viewCount: Int

    fun getResId(i: Int): Int

    fun createView(context: Context, i: Int): T

    fun onClick(i: Int, button: T, cameraPair: DeviceCameraPair?)

    /** Redraws the buttons for the selected window. */
    fun refresh()
}
