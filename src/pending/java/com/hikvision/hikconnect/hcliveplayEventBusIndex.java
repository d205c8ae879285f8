/*
 * Maps three live-play fragments to their onEventMainThread handlers so the event bus can look
 * them up by class. The static initializer fills the map once, and getSubscriberInfo only reads
 * it, returning null for any other class.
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
public class hcliveplayEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each fragment here has one handler, told apart by its event class: CameraSerialEvent
        // here, then RingLivePlayEvent and CameraDoneEvent in the next two entries.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.liveplay.base.page.LivePlayFragment.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.CameraSerialEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.liveplay.ring.page.RingLivePlayFragment.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.RingLivePlayEvent.class, ThreadMode.MAIN),
        }));

        // CameraDoneEvent is also indexed for BaseChannelListFragment in the camera-list index, so
        // one such event can reach handlers in both.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.liveplay.base.component.recovery.page.RecoveryRecentLiveFragment.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.CameraDoneEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
