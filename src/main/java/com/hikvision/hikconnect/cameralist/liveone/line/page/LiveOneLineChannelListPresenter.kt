package com.hikvision.hikconnect.cameralist.liveone.line.page

import com.hikvision.hikconnect.cameralist.base.page.BaseChannelListPresenter

/** Loads the picker's device list as the home list does. */
class LiveOneLineChannelListPresenter(view: LiveOneLineChannelListContract.LineChannelListView) : BaseChannelListPresenter(view)
