/*
 * Maps AlbumActivity to its single handler so the event bus can find it by class. The static map
 * is filled once during class initialization and only read afterwards.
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
public class hcalbumEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // onDeleteInPreview receives DeleteInPreviewEvent on the main thread.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.album.AlbumActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onDeleteInPreview", unnamed.DeleteInPreviewEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Any class other than AlbumActivity gets null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
