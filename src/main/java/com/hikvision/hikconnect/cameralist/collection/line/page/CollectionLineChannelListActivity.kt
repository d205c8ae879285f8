/*
 * Shows only LocalChannel entries, as checkable rows under a name field. On save it builds a
 * CameraGroup holding one ChannelItem per checked row, hands it to FavoriteManager and closes.
 */
package com.hikvision.hikconnect.cameralist.collection.line.page

import android.os.Bundle
import android.widget.EditText
import android.widget.ListView
import com.elvoro.iVMS.entity.channel.LocalChannel
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.cameralist.base.page.PlainChannelListActivity
import unnamed.CameraGroup
import unnamed.ChannelInfo
import unnamed.ChannelItem
import unnamed.DeviceInfo2
import unnamed.FavoriteManager

/** Makes a favourite group of the checked channels (favourites hold local device channels). */
class CollectionLineChannelListActivity : PlainChannelListActivity() {

    override fun getTitleRes(): Int = R.string.channel_list_favorite

    override fun listItemLayout(): Int = android.R.layout.simple_list_item_multiple_choice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        // Replaces the full list that super.onCreate built with local channels only. The multiple
        // choice mode set just before lets rows stay checked.
        showChannels("") { it is LocalChannel }
        val name = EditText(this)
        name.setHint(R.string.channel_list_favorite_name)
        addHeader(name)
        titleBar.addRightTextButton(getString(R.string.channel_list_save)) {
            val group = CameraGroup()
            group.name = name.text.toString()
            // Checked positions index channels directly because the name field sits outside the
            // ListView. The cast to LocalChannel holds because only LocalChannel entries were
            // kept.
            for (i in channels.indices) {
                if (listView.isItemChecked(i)) {
                    val channel = channels[i].second as LocalChannel
                    val item = ChannelItem()
                    item.deviceId = channel.deviceId
                    item.channelNo = channel.channelNo
                    item.channelType = channel.channelType
                    group.channels.add(item)
                }
            }
            FavoriteManager.getInstance().saveGroup(group)
            finish()
        }
    }

    /**
     * A tap here only toggles the row's check mark.
     */
    override fun onChannelClick(device: DeviceInfo2, channel: ChannelInfo) {}
}
