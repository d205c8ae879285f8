/*
 * Maps LoginActivity to its one subscriber method so the event bus can look it up by class. The
 * static initializer fills the map once, and getSubscriberInfo only reads it.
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
public class hcaccountEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // onEventMainThread takes GuestEvent and is delivered on the main thread.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.account.login.LoginActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.GuestEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Any class other than LoginActivity gets null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
