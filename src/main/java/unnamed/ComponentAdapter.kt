/*
 * Contract for adapters that create views by type and bind each position to an optional
 * device-camera pair.
 */
package unnamed

import android.content.Context
import android.view.View

interface ComponentAdapter<T : View> {
    fun getViewType(position: Int): Int
    fun createView(context: Context?, viewType: Int): T
    fun bindView(position: Int, view: T, pair: DeviceCameraPair?)
    val count: Int
    fun refresh()
}
