package com.videogo.eventbus;

/** Asks the channel list to show the current devices again. */
public class RefreshChannelListViewEvent {
}
