package unnamed

import android.view.View
import android.widget.TextView

/**
 * Child holder with a hint that marks the channel as selected.
 */
class SelectChildViewHolder(view: View) : ChildBaseViewHolder(view) {

    val hintTextView: TextView =
            view.findViewById<TextView>(AppResources2.IdResources.select_hint_tv)
}
