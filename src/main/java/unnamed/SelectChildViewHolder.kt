/*
 * Holds the hint TextView of a selectable channel row, which SelectChildAdapter shows or hides.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.view.View
import android.widget.TextView

class SelectChildViewHolder(view: View) : ChildBaseViewHolder(view) {

    val hintTextView: TextView =
            view.findViewById<TextView>(R.id.select_hint_tv)
}
