/*
 * Builds the search page in code: a text field, a no-result label and a result list, stacked in
 * the shared list layout. Each text change calls showResults, which rebuilds the whole result list
 * from the favourite groups and all devices. The label is shown only when that list is empty. The
 * three item managers call back through SearchCallback, and each tap is handed to LivePlayService
 * for live play.
 */
package com.hikvision.hikconnect.cameralist.search.line.page

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.MultiItemAdapter
import com.hikvision.hikconnect.others.CameraListUtils
import com.videogo.app.BaseActivity
import com.videogo.arouter.LivePlayService
import com.videogo.widget.TitleBar
import unnamed.CameraGroup
import unnamed.ChannelInfo
import unnamed.DeviceChannelItem
import unnamed.DeviceInfo2
import unnamed.FavoriteManager
import unnamed.SearchBaseItemManager
import unnamed.SearchCallback
import unnamed.SearchDeviceItemManager
import unnamed.SearchFavouriteItemManager

/**
 * Finds the favourite groups, devices and channels whose name holds the text typed (ignoring
 * case), and says so when none does. Tapping a result plays it.
 */
class SearchLineChannelListActivity : BaseActivity(), SearchCallback {

    private lateinit var adapter: MultiItemAdapter
    private lateinit var emptyText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_list_home_aty)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.addBackButton()
        titleBar.setTitle(R.string.channel_list_search)
        val favourite = SearchFavouriteItemManager(this, this)
        val device = SearchDeviceItemManager(this, this)
        val channel = SearchBaseItemManager(this, this)
        // Groups go to the favourite manager and channel items to the channel manager; every other
        // item, which showResults only fills with devices, goes to the device manager.
        adapter = MultiItemAdapter(listOf(favourite, device, channel)) {
            when (it) {
                is CameraGroup -> favourite
                is DeviceChannelItem -> channel
                else -> device
            }
        }
        val search = EditText(this)
        search.setHint(R.string.channel_list_search_hint)
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                showResults(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        emptyText = TextView(this)
        emptyText.setText(R.string.search_no_result)
        // The padding is given in pixels, not dp.
        emptyText.setPadding(24, 24, 24, 24)
        val results = RecyclerView(this)
        results.layoutManager = LinearLayoutManager(this)
        results.adapter = adapter
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the result list takes the height left
        // below the field and the label.
        content.addView(search, LinearLayout.LayoutParams(-1, -2))
        content.addView(emptyText, LinearLayout.LayoutParams(-1, -2))
        content.addView(results, LinearLayout.LayoutParams(-1, -1))
        findViewById<FrameLayout>(R.id.camera_list_layout).addView(content)
        // An empty filter matches every name, a null one included, so the page opens showing
        // everything.
        showResults("")
    }

    private fun showResults(filter: String) {
        val results = ArrayList<Any>()
        FavoriteManager.getInstance().groups.filterTo(results) { matches(it.name, filter) }
        for (device in CameraListUtils.getAllDevices()) {
            if (matches(device.title, filter)) results.add(device)
            // A device's matching channels are added whether or not the device itself matches, in
            // the device's place. For example, the filter "door" on device "Front" with channel
            // "Door 1" adds only the channel.
            device.subChannels.filter { matches(it.name, filter) }.mapTo(results) { DeviceChannelItem(device, it) }
        }
        adapter.setData(results)
        emptyText.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * A null name is treated as empty, so it matches only the empty filter.
     */
    private fun matches(name: String?, filter: String) = (name ?: "").contains(filter, ignoreCase = true)

    override fun onChannelClick(channelInfo: ChannelInfo) {
        // The ?. skips playing when the navigation yields no LivePlayService.
        ARouter.getInstance().navigation(LivePlayService::class.java)?.playLiveItem(channelInfo)
    }

    override fun onDeviceClick(deviceInfo: DeviceInfo2) {
        ARouter.getInstance().navigation(LivePlayService::class.java)?.playLiveDevice(deviceInfo)
    }

    override fun onFavouriteClick(favorite: CameraGroup) {
        // A tap on a group without channels is ignored.
        if (favorite.allChannelList.isNotEmpty()) {
            ARouter.getInstance().navigation(LivePlayService::class.java)?.playLiveList(favorite.allChannelList)
        }
    }
}
