/*
 * Builds a title bar with a back button and a list of channel names, then fills the list from
 * every cached device. Subclasses supply the title and the tap action, and they may add views
 * above the list or narrow it through showChannels.
 */
package com.hikvision.hikconnect.cameralist.base.page

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.others.CameraListUtils
import com.videogo.app.BaseActivity
import com.videogo.widget.TitleBar
import unnamed.ChannelInfo
import unnamed.DeviceInfo2

/**
 * A plain page listing the channels of all devices by name, for the camera list's search,
 * playback and favourite buttons.
 */
abstract class PlainChannelListActivity : BaseActivity() {

    /**
     * Index i in this list matches row i of the ListView, which the click handler and subclasses
     * rely on.
     */
    protected val channels = ArrayList<Pair<DeviceInfo2, ChannelInfo>>()
    protected lateinit var listView: ListView
    protected lateinit var titleBar: TitleBar
    private lateinit var content: LinearLayout

    abstract fun getTitleRes(): Int

    abstract fun onChannelClick(device: DeviceInfo2, channel: ChannelInfo)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_list_home_aty)
        titleBar = findViewById(R.id.title_bar)
        titleBar.addBackButton()
        titleBar.setTitle(getTitleRes())
        content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        listView = ListView(this)
        content.addView(listView, LinearLayout.LayoutParams(-1, -1))
        findViewById<FrameLayout>(R.id.camera_list_layout).addView(content)
        listView.setOnItemClickListener { _, _, position, _ -> onChannelClick(channels[position].first, channels[position].second) }
        // An empty filter matches every name, since every string contains the empty string.
        showChannels("")
    }

    protected fun addHeader(view: View) {
        // Index 0 puts the view above the list and above any earlier headers. The view sits
        // outside the ListView, so row positions are not shifted. -1 and -2 are MATCH_PARENT and
        // WRAP_CONTENT.
        content.addView(view, 0, LinearLayout.LayoutParams(-1, -2))
    }

    /** Lists the channels whose name contains filter (ignoring case), or that keep pass. */
    protected fun showChannels(filter: String, keep: (ChannelInfo) -> Boolean = { true }) {
        channels.clear()
        for (device in CameraListUtils.getAllDevices()) {
            for (channel in device.subChannels) {
                // A null name counts as empty, so it matches only the empty filter. For example,
                // the filter "door" keeps "Front Door".
                if (keep(channel) && (channel.name ?: "").contains(filter, ignoreCase = true)) {
                    channels.add(device to channel)
                }
            }
        }
        listView.adapter = ArrayAdapter(this, listItemLayout(), channels.map { it.second.name })
    }

    protected open fun listItemLayout(): Int = android.R.layout.simple_list_item_1
}
