/*
 * Looks up the checkbox and the two layouts from the row view once, so the adapter binds them
 * without repeated findViewById calls.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

class CheckboxDeviceViewHolder constructor(view: View) : BaseViewHolder2(view) {
    val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.select_cb)
    private val selectLayout: ViewGroup =
            view.findViewById<ViewGroup>(R.id.select_layout)
    val checkboxDeviceLayout: ViewGroup =
            view.findViewById<ViewGroup>(R.id.line_adapter_checkbox_device_layout)

}
