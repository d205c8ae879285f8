/*
 * Edits a device's HiDDNS port mapping on a page built in code. It looks the device up by the
 * serial in the intent and shows the domain, a manual-mapping check box and two numeric port
 * fields. On save it sends all values to the cloud through DeviceApi. Only after the request
 * succeeds are the values copied into the cached hiddns object and the page closed; on failure a
 * toast is shown and the cache stays as it was.
 */
package com.hikvision.hikconnect.devicelist

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.hikvision.hikconnect.R
import com.videogo.main.RootActivity
import com.videogo.pre.http.api.DeviceApi
import com.videogo.pre.http.core.RetrofitFactory
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import unnamed.DeviceManager2

/**
 * The HiDDNS ports of a device (extra com.videogo.EXTRA_DEVICE_ID, its serial): its domain, whether
 * the ports are mapped by hand, and the mapped command and HTTP ports, saved through the cloud.
 */
class DevicePortInfoActivity : RootActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val device = DeviceManager2.getInstance().getDeviceBySerial(intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID"))
        val hiddns = device?.hiddnsInfo
        // This covers both an unknown serial and a device without HiDDNS info, and the page
        // finishes before any view is set.
        if (hiddns == null) {
            finish()
            return
        }
        setTitle(R.string.port_info_title)
        val domain = TextView(this).apply { text = getString(R.string.port_info_domain, hiddns.domain) }
        val manual = CheckBox(this).apply { setText(R.string.port_info_manual_mapping); isChecked = hiddns.upnpMappingMode == 1 }
        val cmdPort = portField(R.string.port_info_cmd_port, hiddns.mappingHiddnsCmdPort)
        val httpPort = portField(R.string.port_info_http_port, hiddns.mappingHiddnsHttpPort)
        val save = Button(this).apply { setText(R.string.port_info_save) }
        save.setOnClickListener {
            val mode = if (manual.isChecked) 1 else 0
            // An empty or non-numeric field becomes 0, so "" or "80a" both send port 0.
            val cmd = cmdPort.text.toString().toIntOrNull() ?: 0
            val http = httpPort.text.toString().toIntOrNull() ?: 0
            RetrofitFactory.getDomainRetrofit().create(DeviceApi::class.java)
                    .setHiddnsConfig(device.deviceSerial, hiddns.domain, mode, cmd, http)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The cached info changes only after the server accepts the change, so a
                        // failed save leaves the cached values untouched.
                        hiddns.upnpMappingMode = mode
                        hiddns.mappingHiddnsCmdPort = cmd
                        hiddns.mappingHiddnsHttpPort = http
                        showToastById(R.string.detail_modify_success)
                        finish()
                    }, { showToastById(R.string.detail_modify_fail) })
        }
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        listOf(domain, manual, cmdPort, httpPort, save).forEach { page.addView(it) }
        setContentView(page)
    }

    private fun portField(hint: Int, port: Int) = EditText(this).apply {
        setHint(hint)
        inputType = InputType.TYPE_CLASS_NUMBER
        // A port of 0 or below leaves the field empty and shows the hint, and saving it unchanged
        // sends 0 again.
        if (port > 0) setText(port.toString())
    }
}
