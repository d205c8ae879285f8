/*
 * Binds a device header row showing the device title, a red dot while recording is enabled, and a
 * "from" label for sub-devices. A tap on the header is forwarded to the AdapterConfig callback,
 * and the handler is chosen by device model.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.hikvision.hikconnect.cameralist.base.adapter.manager.BaseViewHolderManager
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.home.card.adapter.holder.DeviceTitleViewHolder
import com.videogo.device.DeviceModel

class DeviceTitleManager(
    val callback: AdapterConfig,
    private val context: Context
) : BaseViewHolderManager() {

    override fun createHolder(parent: ViewGroup): BaseViewHolder {
        return DeviceTitleViewHolder(inflateItemView(parent))
    }

    override fun bindItem(any: Any, holder: BaseViewHolder) {
        val deviceStateWrapper = any as DeviceStateWrapper
        val deviceTitleViewHolder = holder as DeviceTitleViewHolder

        deviceTitleViewHolder.deviceNameText.text = deviceStateWrapper.device.title
        deviceTitleViewHolder.redDotImage.visibility =
            if (deviceStateWrapper.device.isRecordingEnabled) View.VISIBLE else View.GONE

        if (deviceStateWrapper.device.isSubDevice) {
            // The label is the localized from string followed directly by firmwareVersion, with no
            // separator added here.
            deviceTitleViewHolder.shareFromText.text =
                context.resources.getString(R.string.from) + deviceStateWrapper.device.firmwareVersion
            deviceTitleViewHolder.shareFromText.visibility = View.VISIBLE
        } else {
            // GONE hides the label and frees its space, so a reused row for a device that is not a
            // sub-device drops it.
            deviceTitleViewHolder.shareFromText.visibility = View.GONE
        }

        deviceTitleViewHolder.titleLayout.setOnClickListener {
            // The model is checked when the tap happens, not at bind time. PYRONIX devices go to
            // their own settings handler and all other devices go to the title handler.
            if (deviceStateWrapper.device.deviceModel == DeviceModel.PYRONIX) {
                callback.onPyroDeviceSettingClick(deviceStateWrapper.device)
            } else {
                callback.onDeviceTitleClick(deviceStateWrapper.device)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.card_adapter_device_title_item
    }

}
