/*
 * Builds a fixed lookup table from each subscriber class to its event-handling methods, so
 * EventBus can find them without scanning the class by reflection. The static initializer fills
 * the map through putIndex, and EventBus later calls getSubscriberInfo with a subscriber's class.
 */
package com.hikvision.hikconnect;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Index of the subscriber methods of each subscriber class.
 */
public class HikConnectEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument lets EventBus also look for subscriber methods in the superclass.
        // updateDoorStatus receives UpdateEntranceStatusEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.pre.entraceguard.EntraceGuardMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateDoorStatus", com.videogo.eventbus.UpdateEntranceStatusEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.localmgt.main.LocalMgtFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.UpdateMyTabEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class not in the map gives null, and EventBus then tries its other indexes or
        // reflection for that class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
