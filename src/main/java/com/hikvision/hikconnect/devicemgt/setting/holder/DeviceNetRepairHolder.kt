/*
 * Offers a network-repair entry for offline devices, shown only when the app config enables
 * repair. A tap first checks the phone's connection type. If it is not the value the code treats
 * as WiFi, a dismiss-only dialog appears. Otherwise NetRepairUtils is set up and the router opens
 * the repair screen with the device serial, flagged as outside the adding process.
 */
package com.hikvision.hikconnect.devicemgt.setting.holder

import android.app.AlertDialog
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.hikvision.hikconnect.R
import com.videogo.arouter.ConfigService
import com.videogo.device.DeviceInfoEx
import com.videogo.util.ConnectionDetector
import rx.subscriptions.CompositeSubscription
import unnamed.HolderCallback
import unnamed.NetRepairUtils
import unnamed.SettingTypeAnnotation

@SettingTypeAnnotation(type = SettingType.TYPE_DEVICE_REPAIR)
class DeviceNetRepairHolder(view: View, holderCallback: HolderCallback?, subscription: CompositeSubscription?) : AbstractSettingHolder(view, holderCallback, subscription) {

	private var repairLayout: LinearLayout? = null

	override fun getLayoutId(): Int = R.layout.layout_device_setting_repair

	override fun bindViews() {
		repairLayout = findView(R.id.device_net_repair_layout) as LinearLayout?
	}

	override fun updateView() {
		if (canShow()) {
			setVisible(true)
			// The listener is attached only while the row is shown.
			repairLayout?.setOnClickListener(this)
		} else {
			setVisible(false)
		}
	}

	override fun onClick(v: View) {
		val activity = callback?.getActivity() ?: return
		val deviceExInfo = callback?.getDeviceInfo() ?: return
		// 3 表示当前为WiFi连接
		if (ConnectionDetector.getConnectionType(activity) != 3) {
			AlertDialog.Builder(activity)
					.setMessage(R.string.add_net_repair_connect_wifi_tips)
					.setPositiveButton(R.string.confirm) { dialog, _ -> dialog.dismiss() }
					.create().show()
			// Returning here keeps NetRepairUtils untouched and skips navigation.
			return
		}

		// init and reset run in this order before navigation, so the repair screen starts from
		// freshly set-up state.
		NetRepairUtils.init()
		NetRepairUtils.reset()
		ARouter.getInstance().build("/addModule/net/repair")
				.withString("key_device_searialNo", deviceExInfo.deviceSerial)
				.withBoolean("key_is_adding_process", false)
				.navigation()
	}

	override fun isAvailable(ex: DeviceInfoEx?): Boolean {
		if (ex == null) return false
		// The config service is looked up through the router on each call. The cast throws if that
		// path yields anything other than a ConfigService.
		val netRepairEnabled = (ARouter.getInstance().build("/common/config").navigation() as ConfigService).isNetRepairEnabled()
		// Online devices never get this row, whatever the config says.
		return !ex.isOnline && netRepairEnabled
	}
}
