/*
 * Lists the devices found by SadpSearcher, which is started in onCreate and stopped in onDestroy.
 * Each answer is posted to the main looper, so the two parallel lists and the adapter are changed
 * only on the main thread. A tap passes the row's serial to AddDeviceHomeActivity as the device-id
 * extra.
 */
package com.hikvision.hikconnect.cameralist.home.menu

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hikvision.hikconnect.R
import com.hikvision.wifi.configuration.SadpSearcher
import com.videogo.app.BaseActivity
import com.videogo.widget.TitleBar

/** The devices that answer the LAN (SADP) search; tapping one adds it by its serial. */
@Route(path = "/device/SADPDeviceListActivity")
class SadpDeviceListActivity : BaseActivity() {

    /**
     * serials and rows stay index-aligned, with row i showing serials[i] and its address, and the
     * click handler relies on that.
     */
    private val serials = ArrayList<String>()
    private val rows = ArrayList<String>()
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_list_home_aty)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.addBackButton()
        titleBar.setTitle(R.string.channel_list_lan_devices)
        val list = ListView(this)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, AddDeviceHomeActivity::class.java).putExtra("com.videogo.EXTRA_DEVICE_ID", serials[position]))
        }
        findViewById<FrameLayout>(R.id.camera_list_layout).addView(list)
        val main = Handler(Looper.getMainLooper())
        SadpSearcher.start { serial, ip, port ->
            main.post {
                // A device that answers again keeps its first row, and its later address is not
                // shown.
                if (serial !in serials) {
                    serials.add(serial)
                    rows.add("$serial  $ip:$port")
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroy() {
        // The search is stopped before the activity is torn down, so it no longer feeds a finished
        // screen.
        SadpSearcher.stop()
        super.onDestroy()
    }
}
