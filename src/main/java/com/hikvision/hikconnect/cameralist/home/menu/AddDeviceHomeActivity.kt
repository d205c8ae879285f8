/*
 * Builds the add form in code inside the shared list layout and adds the device off the main
 * thread with RxJava. addDevice reads both fields and searches for the serial. It then either adds
 * the device directly or returns the search result, so the subscriber can open the Wi-Fi setup
 * with the code saved in AddDeviceDataInstance. Subclasses extend the form through the protected
 * content, serial and code fields, which exist only after onCreate has run.
 */
package com.hikvision.hikconnect.cameralist.home.menu

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.add.wificonfig.ap.activity.ApConnectDeviceWifiActivity
import com.videogo.app.BaseActivity
import com.videogo.cameralist.CameraMgtCtrl
import com.videogo.exception.BaseException
import com.videogo.pre.http.bean.device.add.SearchDeviceRes
import com.videogo.restful.exception.VideoGoNetSDKException
import com.videogo.widget.TitleBar
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import unnamed.AddDeviceDataInstance
import unnamed.DeviceSearchRepository
import unnamed.LocalInfo

/**
 * Adds a device to the account by its serial number and verification code, once the search has
 * found it; a device found off the network is first given the home Wi-Fi in AP mode.
 */
@Route(path = "/device/addDeviceHomeActivity")
open class AddDeviceHomeActivity : BaseActivity() {

    protected lateinit var content: LinearLayout
    protected lateinit var serial: EditText
    protected lateinit var code: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_list_home_aty)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.addBackButton()
        titleBar.setTitle(R.string.channel_list_add_device)
        content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        serial = EditText(this)
        serial.setHint(R.string.channel_list_serial_hint)
        // A serial passed in the intent, as the LAN device list does, is shown prefilled;
        // otherwise the field starts empty.
        serial.setText(intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID") ?: "")
        content.addView(serial)
        code = EditText(this)
        code.setHint(R.string.channel_list_code_hint)
        content.addView(code)
        val add = Button(this)
        add.setText(R.string.channel_list_add)
        add.setOnClickListener { addDevice() }
        content.addView(add)
        findViewById<FrameLayout>(R.id.camera_list_layout).addView(content)
    }

    private fun addDevice() {
        val serialText = serial.text.toString().trim()
        val codeText = code.text.toString().trim()
        // The callable runs on an io thread, and its value decides the outcome: a SearchDeviceRes
        // means the Wi-Fi setup and anything else a finished add. A null from addCamera becomes
        // Unit, so it still counts as added.
        Observable.fromCallable {
            if (serialText.isEmpty()) return@fromCallable CameraMgtCtrl.addCamera(serialText, codeText) ?: Unit
            val found = DeviceSearchRepository.searchDevice(serialText, 0, LocalInfo.getInstance().featureCode).remote()
            // Any search response code other than 100000 is raised as an error carrying that code,
            // which the error handler then shows.
            if (found.responseCode != 100000) throw VideoGoNetSDKException("search", found.responseCode)
            if (found.searchDevice?.status == 0) found else CameraMgtCtrl.addCamera(serialText, codeText) ?: Unit
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result is SearchDeviceRes) {
                    // The verification code is kept in the shared add-device data because only the
                    // serial travels in the intent.
                    AddDeviceDataInstance.getInstance().verifyCode = codeText
                    startActivity(Intent(this, ApConnectDeviceWifiActivity::class.java).putExtra("com.videogo.EXTRA_DEVICE_ID", serialText))
                    return@subscribe
                }
                showToast(R.string.channel_list_added)
                finish()
            }, { e ->
                val code = if (e is BaseException) e.errorCode else 0
                showToast(getString(R.string.channel_list_add_failed, code))
            })
    }
}
