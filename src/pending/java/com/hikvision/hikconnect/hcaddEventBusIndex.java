/*
 * Registers the subscriber methods of four device-adding screens in a class-keyed map, which the
 * static initializer fills once and getSubscriberInfo reads. Each entry names a handler method by
 * string, together with the event class it takes, and all are delivered on the main thread.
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
public class hcaddEventBusIndex implements SubscriberInfoIndex {
    /**
     * putIndex replaces an earlier entry for the same class, so each class needs all of its
     * methods in one entry.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.add.activity.BatchAddActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onFinishClick", com.hikvision.hikconnect.add.BatchAddFinishClickEvent.class, ThreadMode.MAIN),
        }));

        // DeviceTypeSelectEvent is also indexed for DeviceSubTypeChooseActivity below, under a
        // different method name, so one event of that type can reach both screens.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.add.choose.SelectDeviceTypeActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onClickMain", com.hikvision.hikconnect.add.choose.DeviceTypeChooseAdapter.DeviceTypeSelectEvent.class, ThreadMode.MAIN),
        }));

        // The handler takes ChimeInfo itself as its event type rather than a dedicated event
        // class.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.add.devices.doorbell.oblatix.ChimeTypeSelectActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onUpdateChimeInfo", com.videogo.pre.http.bean.device.doorbell.ChimeInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.add.choose.DeviceSubTypeChooseActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onClickEvent", com.hikvision.hikconnect.add.choose.DeviceTypeChooseAdapter.DeviceTypeSelectEvent.class, ThreadMode.MAIN),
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
