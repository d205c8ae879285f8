/*
 * Declares the view type of the picker page; it adds nothing to the base channel list view.
 */
package com.hikvision.hikconnect.cameralist.liveone.line.page

import com.hikvision.hikconnect.cameralist.base.page.BaseChannelListContract

/** The one-channel picker page. */
interface LiveOneLineChannelListContract {
    interface LineChannelListView : BaseChannelListContract.ChannelListView
}
