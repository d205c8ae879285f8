/*
 * Holds the row's root view, which takes the taps, and the text view that shows the channel name.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.hikvision.hikconnect.R

/** A channel row under a device in the line lists. */
open class ChildBaseViewHolder(view: View) {
    val itemLayout: View = view
    val titleText: TextView = view.findViewById(R.id.item_name_tv)
}
