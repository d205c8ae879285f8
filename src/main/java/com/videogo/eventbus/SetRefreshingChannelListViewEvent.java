package com.videogo.eventbus;

/** Asks the channel list to show its refreshing state. */
public class SetRefreshingChannelListViewEvent {
}
