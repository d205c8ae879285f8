/*
 * Looks up the row's views once, at construction. The view must be a ViewGroup containing all four
 * ids; otherwise construction throws.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hikvision.hikconnect.R

/** A device row of the line lists: its name, type and expand icons. */
open class BaseViewHolder2(view: View) {
    val rootLayout: View = view
    var rowLayout: ViewGroup = view as ViewGroup
    val titleText: TextView = view.findViewById(R.id.item_name_tv)
    val typeIcon: ImageView = view.findViewById(R.id.type_iv)
    val subtitleIcon: ImageView = view.findViewById(R.id.subtitle_iv)
    val expandIv: ImageView = view.findViewById(R.id.expand_iv)
}
