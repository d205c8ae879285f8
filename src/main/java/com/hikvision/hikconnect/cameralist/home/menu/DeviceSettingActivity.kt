package com.hikvision.hikconnect.cameralist.home.menu

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hikvision.hikconnect.R
import com.videogo.app.BaseActivity
import com.videogo.eventbus.RefreshChannelListViewEvent
import com.videogo.restful.exception.VideoGoNetSDKException
import com.videogo.widget.TitleBar
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import unnamed.AppSettings
import unnamed.CameraListController
import unnamed.DeviceManager2
import unnamed.DeviceManager3
import unnamed.LocalInfo

/** A device's page from the camera list: its name and serial, and deleting it from the account. */
@Route(path = "/hikConnectModule/device/setting")
class DeviceSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_list_home_aty)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.addBackButton()
        titleBar.setTitle(R.string.channel_list_device_settings)
        val serial = intent.getStringExtra("key_device_id") ?: ""
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        val name = TextView(this)
        name.text = (DeviceManager2.getInstance().getDeviceBySerial(serial)?.deviceName ?: "") + "\n" + serial
        content.addView(name)
        val delete = Button(this)
        delete.setText(R.string.channel_list_delete_device)
        delete.setOnClickListener { deleteDevice(serial) }
        content.addView(delete)
        findViewById<FrameLayout>(R.id.camera_list_layout).addView(content)
    }

    private fun deleteDevice(serial: String) {
        val userType = if (AppSettings.accountType.get() == 2) 1 else 0
        Observable.fromCallable {
            DeviceManager3.getInstance().deleteDevice(serial, LocalInfo.getInstance().featureCode, userType)
            CameraListController.getInstance().removeDevice(serial)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                EventBus.getDefault().post(RefreshChannelListViewEvent())
                showToast(R.string.channel_list_deleted)
                finish()
            }, { e ->
                showToast(getString(R.string.channel_list_delete_failed, if (e is VideoGoNetSDKException) e.errorCode else 0))
            })
    }
}
