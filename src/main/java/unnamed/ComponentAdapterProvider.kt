/*
 * Factory interface that returns a component adapter for some View subtype.
 */
package unnamed

import android.view.View

interface ComponentAdapterProvider {
    fun createAdapter(): ComponentAdapter<out View>
}
