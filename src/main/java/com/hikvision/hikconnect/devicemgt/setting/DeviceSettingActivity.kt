/*
 * Builds one device's settings screen entirely in code, as a vertical list inside a ScrollView.
 * Each setting holder is created through reflection, inflates itself into that list, and shares
 * this activity as its HolderCallback along with one CompositeSubscription. The plain navigation
 * rows and the delete button are appended after the holders. Holders reach the device only through
 * getDeviceInfo, so they always see what DeviceManager2 holds for the serial. Cancelling the
 * shared subscriptions in onDestroy ends every request the holders or the delete started.
 */
package com.hikvision.hikconnect.devicemgt.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.devicelist.AreaDrawingActivity
import com.hikvision.hikconnect.devicemgt.DeviceDefenceModeActivity
import com.hikvision.hikconnect.devicemgt.DeviceDefenceWarningToneActivity
import com.hikvision.hikconnect.devicemgt.setting.holder.AbstractSettingHolder
import com.hikvision.hikconnect.devicemgt.setting.holder.DeviceLanguageHolder
import com.hikvision.hikconnect.devicemgt.setting.holder.DeviceNetRepairHolder
import com.hikvision.hikconnect.devicemgt.setting.holder.DevicePortInfoHolder
import com.hikvision.hikconnect.devicemgt.setting.holder.DoorOpenHolder
import com.hikvision.hikconnect.devicemgt.setting.holder.EntrancePasswordHolder
import com.hikvision.hikconnect.devicemgt.setting.holder.FuncKeyEnableHolder
import com.hikvision.hikconnect.devicemgt.setting.holder.IndicatorLightHolder
import com.videogo.app.BaseActivity
import com.videogo.device.DeviceInfoEx
import com.videogo.eventbus.RefreshChannelListViewEvent
import com.videogo.restful.exception.VideoGoNetSDKException
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import unnamed.CameraListController
import unnamed.CameraManager
import unnamed.DeviceManager2
import unnamed.DeviceManager3
import unnamed.LocalInfo
import unnamed.LoginModeHolder
import unnamed.HolderCallback
import unnamed.SettingTypeAnnotation

/**
 * The settings of one device (extra key_device_id, its serial): one row per setting marked with
 * @SettingTypeAnnotation, in the order of SettingType; each row shows itself only for the devices
 * it supports and is filled again whenever the page comes back; then the rows that open the arming
 * mode, alarm tone and detection area pages, for the devices that support each; below them,
 * deleting the device.
 */
@Route(path = "/hikConnectModule/device/setting")
class DeviceSettingActivity : BaseActivity(), HolderCallback {

    /**
     * Shared with every holder, so one unsubscribe in onDestroy stops both their requests and the
     * delete.
     */
    private val subscriptions = CompositeSubscription()
    private val rows = ArrayList<AbstractSettingHolder>()
    /**
     * Must be set before anything reads deviceInfo, because getDeviceInfo looks the device up by
     * this serial on each call.
     */
    private var serial: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        serial = intent.getStringExtra("key_device_id")
        // deviceInfo here calls getDeviceInfo, a fresh lookup by serial. A missing extra or an
        // unknown serial ends the page before any view is built.
        if (deviceInfo == null) {
            finish()
            return
        }
        setTitle(R.string.setting)
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        setContentView(ScrollView(this).apply { addView(list) })
        for (row in ROWS) {
            // Each holder class needs a public constructor taking (View, HolderCallback,
            // CompositeSubscription), or getConstructor throws NoSuchMethodException. newInstance
            // then runs the holder's inflation into list.
            val holder = row.getConstructor(View::class.java, HolderCallback::class.java, CompositeSubscription::class.java)
                    .newInstance(list, this, subscriptions)
            // bindViews runs once, right after construction. Filling the row and setting its
            // visibility wait for onResume.
            holder.bindViews()
            rows.add(holder)
        }
        // The null case already returned above.
        val device = deviceInfo!!
        addRow(list, R.string.detail_defend_a1, device.isSupportAlarm,
                Intent(this, DeviceDefenceModeActivity::class.java).putExtra("com.videogo.EXTRA_DEVICE_ID", serial))
        addRow(list, R.string.choose_sound_model, device.getCapability("support_alarm_voice") == 1,
                Intent(this, DeviceDefenceWarningToneActivity::class.java).putExtra("serialno", serial))
        // The channel number comes from the camera cached for this serial, or 1 when none is
        // cached.
        addRow(list, R.string.query_motion_title, device.getCapability("support_motion_detect_area") == 1,
                Intent(this, AreaDrawingActivity::class.java).putExtra("com.videogo.EXTRA_DEVICE_ID", serial)
                        .putExtra("com.videogo.EXTRA_CHANNEL_NO", CameraManager.getInstance().getCachedCameraBySerial(serial)?.channelNo ?: 1))
        val delete = Button(this)
        delete.setText(R.string.device_setting_delete)
        delete.setOnClickListener { deleteDevice() }
        list.addView(delete)
    }

    /** A row that opens page, for the devices that support it. */
    private fun addRow(list: LinearLayout, title: Int, supported: Boolean, page: Intent) {
        // An unsupported page adds nothing at all, not even a hidden row.
        if (supported) {
            val row = TextView(this)
            row.setText(title)
            row.textSize = 15f
            // Padding is in pixels, not dp, so the row's size changes with screen density.
            row.setPadding(42, 42, 42, 42)
            row.setOnClickListener { startActivity(page) }
            list.addView(row)
        }
    }

    /** Deletes the device from the account and from the cached list, which then shows again. */
    private fun deleteDevice() {
        subscriptions.add(Observable.fromCallable {
            // Both calls run on an io thread. The cached list is changed only after deleteDevice
            // returns without throwing. The last argument is 0 when LoginModeHolder is enabled and
            // 1 otherwise.
            DeviceManager3.getInstance().deleteDevice(serial, LocalInfo.getInstance().featureCode, if (LoginModeHolder.isEnabled()) 0 else 1)
            CameraListController.getInstance().removeDevice(serial)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Posted only after both steps succeed, and then the page closes.
            EventBus.getDefault().post(RefreshChannelListViewEvent())
            finish()
        }, { e -> showError(R.string.device_setting_delete_failed, (e as? VideoGoNetSDKException)?.errorCode ?: 0) }))
    }

    override fun onResume() {
        super.onResume()
        // This also runs on first show, because onResume follows onCreate, so each row gets its
        // first fill and visibility here.
        rows.forEach { it.updateView() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val language = data?.getStringExtra("language")
        // Only request 1003 with RESULT_OK and a language extra counts. The extra is read under
        // the same key that ChooseLanguageActivity returns.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK && language != null) {
            // Every language holder gets the choice, although ROWS lists only one.
            rows.filterIsInstance<DeviceLanguageHolder>().forEach { it.changeLanguage(language) }
        }
    }

    override fun onDestroy() {
        // Cancelled before super, so no request result reaches the holders of a destroyed page.
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    /**
     * Nothing is cached: each call looks the serial up again, so callers get the current device,
     * or null once it is gone.
     */
    override fun getDeviceInfo(): DeviceInfoEx? = DeviceManager2.getInstance().getDeviceBySerial(serial)

    override fun getActivity(): BaseActivity = this

    override fun showError(resId: Int, errorCode: Int) {
        showToastWithCount(resId, errorCode)
    }

    companion object {
        /** The rows that @SettingTypeAnnotation registers, in the order of their SettingType. */
        private val ROWS = listOf(DoorOpenHolder::class.java, EntrancePasswordHolder::class.java, FuncKeyEnableHolder::class.java,
                IndicatorLightHolder::class.java, DeviceLanguageHolder::class.java, DevicePortInfoHolder::class.java,
                DeviceNetRepairHolder::class.java).sortedBy { it.getAnnotation(SettingTypeAnnotation::class.java)!!.type.ordinal }
    }
}
