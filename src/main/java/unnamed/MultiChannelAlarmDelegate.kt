/*
 * Adds defence controls to a multi-channel alarm device card in the pad layout. After the base
 * card binding, it shows the arm state for online DeviceInfoEx devices and routes defence taps to
 * the inherited listener.
 */
package unnamed

import com.hikvision.hikconnect.R

import android.content.Context
import android.view.View
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.MultiChannelDeviceViewHolder
import com.videogo.device.DeviceInfoEx

class MultiChannelAlarmDelegate(context: Context, callback: AdapterConfig) : MultiChannelDeviceAdapter(context, callback) {

    override fun bindDevice(device: DeviceInfo2, holder: MultiChannelDeviceViewHolder) {
        super.bindDevice(device, holder)

        // Offline devices, and online ones that are not DeviceInfoEx, take the else branch.
        if (device.isOnline() && device is DeviceInfoEx) {

            // Defence 0 shows disarmed text in c4, and 1 or 2 show armed text in c1. Any other
            // value leaves the text and icon as the holder already had them.
            if (device.getDefence() == 0) {

                holder.defenceTv.setText(context.getResources().getString(R.string.hostmsg_disarming))
                holder.defenceTv.setTextColor(context.getResources().getColor(R.color.c4))
                holder.defenceIv.setImageResource(R.drawable.pad_home_alarmhost_disarm_selector)

            } else if (device.getDefence() == 1 || device.getDefence() == 2) {

                holder.defenceTv.setText(context.getResources().getString(R.string.host_organizedefence))
                holder.defenceIv.setImageResource(R.drawable.pad_home_alarmhost_arming_selector)
                holder.defenceTv.setTextColor(context.getResources().getColor(R.color.c1))

            }

            holder.defenceIv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onDefenceClick(device)
                }
            })

        } else {
            // The offline icon's click listener is cleared here.
            holder.defenceIv.setImageResource(R.drawable.pad_home_alarmhost_offline)
            holder.defenceIv.setOnClickListener(null)
        }

        // With port 0, the whole content area also triggers the defence action. For other ports
        // this method leaves the content area's listener unchanged.
        if (device.getPort() == 0) {
            holder.contentLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onDefenceClick(device)
                }
            })
        }

    }


}
