/*
 * Binds a device search result into the shared SearchViewHolder row. The row gets a white
 * background, the title from getTitle, a text colour by online state, and the icon returned by
 * computeScore. sharingText is reset to GONE, and two later checks may then show it. Their order
 * matters: the sub-device text is written after the sharing text and replaces it when both apply.
 * A tap reports the device through onDeviceClick.
 */
package unnamed

import com.hikvision.hikconnect.R

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.ViewHolderManager
import com.hikvision.hikconnect.cameralist.search.line.adapter.holder.SearchViewHolder
import com.videogo.device.DeviceModel

class SearchDeviceItemManager(private val context: Context, internal val listener: SearchCallback)
    : ViewHolderManager() {

    override fun createViewHolder(group: ViewGroup): BaseViewHolder {
        return SearchViewHolder(createView(group))
    }

    override fun getLayoutId(): Int {
        return R.layout.line_adapter_base_item
    }

    override fun bindViewHolder(item: Any, holder: BaseViewHolder) {
        val deviceInfo = item as DeviceInfo2
        val searchViewHolder = holder as SearchViewHolder

        searchViewHolder.itemLayout.setBackgroundColor(context.resources
                .getColor(R.color.white))
        searchViewHolder.titleText.text = deviceInfo.getTitle()
        searchViewHolder.titleText.setTextColor(context.resources.getColor(if (deviceInfo.isOnline)
            R.color.text_black
        else
            R.color.c5))
        // The icon resource id is whatever computeScore returns for the device's online flag.
        searchViewHolder.iconView.setBackgroundResource(deviceInfo
                .computeScore(deviceInfo.isOnline))
        searchViewHolder.sharingText.visibility = View.GONE
        if (deviceInfo.isEncrypted && deviceInfo.alarmCount == 1) {
            searchViewHolder.sharingText.setText(R.string.sharing)
            searchViewHolder.sharingText.visibility = View.VISIBLE
        }
        // The label is message_come_from_tip followed directly by firmwareVersion, with no
        // separator added.
        if (deviceInfo.isSubDevice && !TextUtils.isEmpty(deviceInfo.firmwareVersion)) {
            val subDeviceText = StringBuilder()
                    .append(context.resources.getText(R.string.message_come_from_tip))
                    .append(deviceInfo.firmwareVersion).toString()
            searchViewHolder.sharingText.text = subDeviceText
            searchViewHolder.sharingText.visibility = View.VISIBLE
        }
        // This runs after the online colour is applied, so a PYRONIX device gets the black title
        // even when offline.
        if (deviceInfo.deviceModel == DeviceModel.PYRONIX) {
            searchViewHolder.titleText.setTextColor(context.resources.getColor(R.color.text_black))
        }

        searchViewHolder.itemLayout.setOnClickListener { listener.onDeviceClick(deviceInfo) }
    }
}
