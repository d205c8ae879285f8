/*
 * Builds its form in code inside the camera-list layout: two text fields, a connect button and a
 * result line. A tap stores the typed Wi-Fi through ApConfigDataCacheUtil and clears the result.
 * It then hands the device id from the intent and the verify code from AddDeviceDataInstance to
 * the presenter. The presenter reports each step through the view callbacks, and a found device
 * makes the page ask the presenter to reconnect it.
 */
package com.hikvision.hikconnect.add.wificonfig.ap.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.add.wificonfig.ap.utils.ApConfigDataCacheUtil
import com.videogo.app.BaseActivity
import com.videogo.pre.model.device.SadpDeviceInfo
import com.videogo.widget.TitleBar
import unnamed.AddDeviceDataInstance

/**
 * AP-mode Wi-Fi set-up of a device that is not on the network: takes the home Wi-Fi's name and
 * password, joins the device's hotspot, finds the device and sends it the home Wi-Fi, and shows
 * the result or the step that failed.
 */
class ApConnectDeviceWifiActivity : BaseActivity(), ApConnectDeviceWifiContract.View {

    private lateinit var presenter: ApConnectDeviceWifiPresenter
    private lateinit var result: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Borrows the camera-list screen's layout for its title bar and for the frame that
        // receives the form built below.
        setContentView(R.layout.camera_list_home_aty)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.addBackButton()
        titleBar.setTitle(R.string.ap_wifi_title)
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        val ssid = EditText(this)
        ssid.setHint(R.string.ap_wifi_ssid_hint)
        content.addView(ssid)
        val password = EditText(this)
        password.setHint(R.string.ap_wifi_password_hint)
        content.addView(password)
        val connect = Button(this)
        connect.setText(R.string.ap_wifi_connect)
        connect.setOnClickListener {
            ApConfigDataCacheUtil.saveWifiInfo(this, ssid.text.toString(), password.text.toString())
            // Clears the previous outcome so a retry starts with an empty result line.
            result.text = ""
            // An absent extra or verify code is passed as empty text, not null.
            presenter.connectApWifi(intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID") ?: "",
                    AddDeviceDataInstance.getInstance().verifyCode ?: "", this)
        }
        content.addView(connect)
        result = TextView(this)
        content.addView(result)
        findViewById<FrameLayout>(R.id.camera_list_layout).addView(content)
        // The click listener reads presenter only when tapped, by which time this line has set it.
        presenter = ApConnectDeviceWifiPresenter(this)
    }

    override fun showLoading() = showDefaultLoading()

    override fun showMessage(msg: String) = showToast(msg)

    override fun showMessage(resId: Int) = showToast(resId)

    override fun onSwitchWifiFailed() = result.setText(R.string.ap_wifi_switch_failed)

    /**
     * Finding the device starts the reconnect step instead of showing a result.
     */
    override fun onDeviceFound(info: SadpDeviceInfo) = presenter.reconnectDevice(this)

    override fun showSearchFailed() = result.setText(R.string.ap_wifi_search_failed)

    override fun onWifiConfigSuccess() = result.setText(R.string.ap_wifi_success)

    override fun onWifiConfigFailed(errorCode: Int) {
        // The failure code is put into the config-failed text as its argument.
        result.text = getString(R.string.ap_wifi_config_failed, errorCode)
    }
}
