/*
 * Binds an alarm-host device row on top of the shared binding, adding a defence badge. When
 * LoginModeHolder allows operations, a tap on the badge records the device as selected in
 * LocalInfo and asks the callback to change defence.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View
import com.videogo.device.DeviceInfoEx
import com.videogo.util.Utils

class HostAlarmDelegate(checker: ItemChecker, callback: AdapterConfig) : DeviceItemDelegate(checker, callback) {

    override fun bindDeviceItem(holder: DeviceViewHolder2, device: DeviceInfo2, context: Context, isExpanded: Boolean, position: Int) {
        super.bindDeviceItem(holder, device, context, isExpanded, position)

        // 0 is View.VISIBLE. The badge is hidden again below unless the device is online and
        // unrestricted.
        holder.extStatusText.visibility = 0
        holder.extStatusText.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                val loginMode = LoginModeHolder.isOperationAllowed()
                if (loginMode) {
                    val localInfo = LocalInfo.getInstance()
                    // The selected id is stored in the shared LocalInfo instance before
                    // onDefenceClick runs. The cast requires the device to be a DeviceInfoEx.
                    localInfo.setSelectedDeviceId((device as DeviceInfoEx).getDeviceId())
                    callback.onDefenceClick(device)
                } else {
                    Utils.showToast(context, context.resources.getString(R.string.defence_hint_terminal))
                }
            }

        })

        val e = device as DeviceInfoEx
        if (e.isOnline() && !e.isOperationRestricted()) {
            holder.extStatusText.setBackgroundResource(if (e.getDefence() == 0) R.drawable.host_alarm_disarming_selector else R.drawable.host_alarm_defensive_selector)
        } else {
            holder.extStatusText.visibility = View.GONE
        }

    }

}
