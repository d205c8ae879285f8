/*
 * Reuses the camera list home layout for its title bar with a back button. Into its
 * camera_list_layout frame it puts a message and a button that opens the system wireless settings.
 */
package com.hikvision.hikconnect.others

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.hikvision.hikconnect.R
import com.videogo.app.BaseActivity
import com.videogo.widget.TitleBar

/** Tells that the phone has no network and opens its network settings. */
class NetWorkErrorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_list_home_aty)
        findViewById<TitleBar>(R.id.title_bar).addBackButton()
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        val text = TextView(this)
        text.setText(R.string.channel_list_network_error)
        content.addView(text)
        val settings = Button(this)
        settings.setText(R.string.channel_list_network_settings)
        // This screen stays open under the settings screen, so going back returns here.
        settings.setOnClickListener { startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) }
        content.addView(settings)
        findViewById<FrameLayout>(R.id.camera_list_layout).addView(content)
    }
}
