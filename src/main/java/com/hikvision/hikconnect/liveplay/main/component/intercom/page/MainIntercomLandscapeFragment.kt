package com.hikvision.hikconnect.liveplay.main.component.intercom.page

/**
 * The talk panel in landscape.
 */
class MainIntercomLandscapeFragment : MainIntercomPortraitFragment()
