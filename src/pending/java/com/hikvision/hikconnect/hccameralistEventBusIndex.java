/*
 * Lists the event handlers of two channel-list fragments in a static map keyed by subscriber
 * class. The static initializer fills the map and getSubscriberInfo reads it. The base fragment
 * handles nine event types, and the home fragment handles two.
 */
package com.hikvision.hikconnect;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.SubscriberInfo;
import unnamed.SubscriberInfoIndex;

/**
 * Index of the subscriber methods of each subscriber class.
 */
public class hccameralistEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // All nine handlers are overloads of onEventMainThread, so each row is told apart only by
        // its event class. Adding a handler means adding a row with a new event type.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.cameralist.base.page.BaseChannelListFragment.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.UpdateCameraAdapterEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.LogoutEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.UpdateDeviceListEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.CameraListStateEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.MultiCameraDoneEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.CameraDoneEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.RefreshChannelListViewEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.SetRefreshingChannelListViewEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.UpdateInfoEvent.class, ThreadMode.MAIN),
        }));

        // This entry is keyed separately from BaseChannelListFragment, so a lookup for
        // HomeChannelListFragment returns just these two handlers.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.cameralist.home.HomeChannelListFragment.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.SwitchRatingEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.ShareCountEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup needs an exact class match, so any class other than the two fragments gets
        // null. That includes other subclasses of BaseChannelListFragment.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
