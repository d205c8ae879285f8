/*
 * Binds a basic device row on top of the shared binding. It hides the status and expand icons,
 * sets the type icon from computeScore(true), and sends settings and row clicks to the basic
 * callbacks.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View

class SimpleDeviceDelegate(checker: ItemChecker, callback: AdapterConfig) : DeviceItemDelegate(checker, callback) {

    override fun bindDeviceItem(holder: DeviceViewHolder2, device: DeviceInfo2, context: Context, isExpanded: Boolean, position: Int) {
        super.bindDeviceItem(holder, device, context, isExpanded, position)

        holder.statusIcon.visibility = View.GONE
        holder.expandIv.visibility = View.GONE
        holder.typeIcon.setBackgroundResource(device.computeScore(true))
        holder.titleText.setTextColor(context.getResources().getColor(R.color.text_black))

        // setOnClickListener replaces the listener that the base binding put on the settings icon.
        holder.settingIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                callback.onBasicSettingClick(device)
            }
        })

        holder.rootLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                callback.onBasicItemClick(device)
            }
        })

    }

}
