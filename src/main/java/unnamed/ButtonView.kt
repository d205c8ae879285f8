/*
 * Contract for a set of viewCount buttons: create each by index, give its resource id, handle
 * clicks and refresh all of them.
 */
package unnamed

import android.content.Context
import android.view.View

interface ButtonView<T: View> {
    fun createView(context: Context, index: Int) : T
    fun onClick(index: Int, button: T, cameraPair : DeviceCameraPair?)

    val viewCount: Int

    fun getResId(index: Int): Int

    fun refresh()
}
