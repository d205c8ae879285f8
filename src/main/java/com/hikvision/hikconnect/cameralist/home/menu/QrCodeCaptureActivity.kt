/*
 * Adds a QR text field above the inherited form and watches it. onTextChanged records whether the
 * last change inserted more than one character. afterTextChanged then either dispatches a finished
 * URL or copies the second and third non-empty lines into the serial and code fields.
 */
package com.hikvision.hikconnect.cameralist.home.menu

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.hikvision.hikconnect.R
import com.videogo.scan.dispatch.DeviceBatchAddDispatcher
import com.videogo.scan.dispatch.DeviceResetPasswordDispatcher
import com.videogo.scan.dispatch.DeviceShareDispatcher

/**
 * Adds a device from the text of its QR code (lines: site, serial, verification code), typed or
 * pasted here, since this app has no camera scanner. A code that is a URL (share, reset password,
 * batch add) goes to the dispatchers, each of which opens its kind and refuses the others.
 */
@Route(path = "/device/add/qrCodeCaptureActivity")
class QrCodeCaptureActivity : AddDeviceHomeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val qr = EditText(this)
        qr.setHint(R.string.channel_list_qr_hint)
        qr.addTextChangedListener(object : TextWatcher {
            // The URL last dispatched, so edits that leave the same trimmed text do not open it
            // again; it is cleared once the text stops being a URL.
            private var dispatchedUrl: String? = null
            private var pasted = false

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().contains("://")) {
                    // A URL is complete once it is pasted whole or a line break follows it; each complete URL is dispatched once.
                    if (!pasted && s.toString().none { it == '\n' || it == '\r' } || s.toString().trim() == dispatchedUrl) {
                        return
                    }
                    dispatchedUrl = s.toString().trim()
                    for (dispatcher in listOf(DeviceShareDispatcher(), DeviceResetPasswordDispatcher(), DeviceBatchAddDispatcher())) {
                        dispatcher.parseUrl(s.toString().trim())
                        // The label is needed because a plain this here would be the TextWatcher.
                        dispatcher.execute(this@QrCodeCaptureActivity, false)
                    }
                    return
                }
                dispatchedUrl = null
                // Carriage returns also split and blank lines are dropped, so the text site, blank
                // line, SER, CODE gives lines[1] = SER and lines[2] = CODE; fewer than three lines
                // leave the fields unchanged.
                val lines = s.toString().split('\n', '\r').map { it.trim() }.filter { it.isNotEmpty() }
                if (lines.size >= 3) {
                    serial.setText(lines[1])
                    code.setText(lines[2])
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                pasted = count > 1
            }
        })
        // Index 0 puts the QR field above the views added by super.onCreate, which must run first
        // because content is set there.
        content.addView(qr, 0)
    }
}
