/*
 * Turns a tapped channel into a one-item BaseDmInfo list and routes to the playback page with it.
 */
package com.hikvision.hikconnect.cameralist.playback.line.page

import com.alibaba.android.arouter.launcher.ARouter
import com.elvoro.iVMS.entity.channel.LocalChannel
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.cameralist.base.page.PlainChannelListActivity
import com.videogo.device.BaseDmInfo
import unnamed.ChannelInfo
import unnamed.DeviceInfo2

/** Picks the channel to play back; tapping it opens the playback page on it. */
class PlaybackLineChannelListActivity : PlainChannelListActivity() {

    override fun getTitleRes(): Int = R.string.channel_list_playback

    override fun onChannelClick(device: DeviceInfo2, channel: ChannelInfo) {
        val pick = BaseDmInfo()
        pick.channelNo = channel.channelNo
        pick.channelType = channel.channelType
        // A LocalChannel pick is marked type 36 and keyed by its localDeviceId; any other channel
        // is marked type 35 and keyed by its serial.
        if (channel is LocalChannel) {
            pick.type = 36
            pick.localDeviceId = channel.deviceId
        } else {
            pick.type = 35
            pick.serial = channel.serial
        }
        // The page is started from this activity without finishing it, so the picker stays
        // underneath.
        ARouter.getInstance().build("/playback/playBackActivity")
            .withParcelableArrayList("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST", arrayListOf(pick))
            .navigation(this)
    }
}
