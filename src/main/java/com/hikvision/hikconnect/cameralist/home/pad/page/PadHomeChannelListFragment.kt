package com.hikvision.hikconnect.cameralist.home.pad.page

import com.hikvision.hikconnect.cameralist.home.card.page.HomeCardChannelListFragment

/** The camera list on a tablet: the cards of the card mode. */
class PadHomeChannelListFragment : HomeCardChannelListFragment()
