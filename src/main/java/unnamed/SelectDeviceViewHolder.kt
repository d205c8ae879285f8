/*
 * Looks up the hint text and assigns the select-device layout to the inherited rowLayout.
 * SelectDeviceAdapter uses rowLayout as the row's click target.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class SelectDeviceViewHolder(view: View) : BaseViewHolder2(view) {

    val hintTextView: TextView =
            view.findViewById<TextView>(R.id.select_hint_tv)

    init {
        rowLayout = view.findViewById<ViewGroup>(R.id.line_adapter_select_device_layout)
    }
}
