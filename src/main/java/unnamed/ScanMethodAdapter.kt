/*
 * Adapts a list of ScanMethod rows to a list widget, showing each method's name in the platform's
 * one-line list item; getMethod gives the typed row for a clicked position.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.elvoro.iVMS.ui.control.devices.ScanMethod

/** The rows of the "+" menu of the camera list, by name. */
class ScanMethodAdapter(private val context: Context?, private val methods: List<ScanMethod>) : BaseAdapter() {

    fun getMethod(position: Int): ScanMethod = methods[position]

    override fun getCount(): Int = methods.size

    override fun getItem(position: Int): Any = methods[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is given. The cast holds because simple_list_item_1 is a
        // single TextView.
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        (view as TextView).text = methods[position].name
        return view
    }
}
