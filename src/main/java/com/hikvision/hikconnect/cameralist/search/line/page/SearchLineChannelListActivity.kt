package com.hikvision.hikconnect.cameralist.search.line.page

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.cameralist.base.page.PlainChannelListActivity
import com.videogo.arouter.LivePlayService
import unnamed.ChannelInfo
import unnamed.DeviceInfo2

/** Finds a channel by name; tapping it opens its live view. */
class SearchLineChannelListActivity : PlainChannelListActivity() {

    override fun getTitleRes(): Int = R.string.channel_list_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val search = EditText(this)
        search.setHint(R.string.channel_list_search_hint)
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                showChannels(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        addHeader(search)
    }

    override fun onChannelClick(device: DeviceInfo2, channel: ChannelInfo) {
        ARouter.getInstance().navigation(LivePlayService::class.java)?.playLiveItem(channel)
    }
}
