/*
 * Holds the checkbox and its enclosing selection layout, looked up from the child row view and
 * read by ChildCheckboxAdapter on each bind.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

class ChildCheckboxViewHolder(view: View) : ChildBaseViewHolder(view) {

    val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.select_cb)
    val selectLayout: ViewGroup =
            view.findViewById<ViewGroup>(R.id.select_layout)
}
