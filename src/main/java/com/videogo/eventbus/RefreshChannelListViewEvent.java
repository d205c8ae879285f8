/*
 * Mutable request filled in before posting. cameraInfoList starts empty rather than null, and type
 * decides whether the list or cameraInfoEx is read.
 */
package com.videogo.eventbus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelInfo;

/**
 * Asks the channel list to show the current devices again. Type 2 also unchecks cameraInfoList,
 * type 3 drops cameraInfoEx from the list.
 */
public class RefreshChannelListViewEvent {
    public int type;
    public List<ChannelInfo> cameraInfoList = new ArrayList<ChannelInfo>();
    public ChannelInfo cameraInfoEx;
}
