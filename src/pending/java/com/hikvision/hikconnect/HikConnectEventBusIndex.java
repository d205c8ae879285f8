package com.hikvision.hikconnect;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.SubscriberInfo;
import unnamed.SubscriberInfoIndex;

/**
 * Index of the subscriber methods of each subscriber class.
 */
public class HikConnectEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, so a lookup for a subclass or superclass finds nothing
     * here. Filled once in the static block and only read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough because every write happens during class initialization, which
        // the JVM finishes before any other thread can call getSubscriberInfo.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry names a method by string plus its event type; renaming the method or changing
        // its parameter type without updating this entry breaks the match for that subscriber.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.pre.entraceguard.EntraceGuardMainActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("updateDoorStatus", com.videogo.eventbus.UpdateEntranceStatusEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.pyronix.PyroHistoryActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.PyroHistoryEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.device.w2s.wirelessconfig.W2sWireLessConfigActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.W2sWifiConfigEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.devicemgt.netupdate.NetUpdateActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.UpdateInfoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.accountmgt.terminalbind.TerminalListActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.TerminalBindEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.devicemgt.sadp.SADPDeviceListActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.elvoro.iVMS.business.sadpdevice.RefreshSadpListEvent.class, ThreadMode.MAIN),
        }));

        // One class may list several methods, each taking a different event type; the whole array
        // is stored under the single class key.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.pre.alarmhost.axiom.view.AxiomHubMainActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("switchArmStatus", unnamed.SwitchArmStatusEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("refreshSubsys", unnamed.RefreshSubsysEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("refreshComplete", com.videogo.eventbus.RefreshCompleteEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("updateTitle", unnamed.UpdateTitleEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("refreshStart", com.videogo.eventbus.ShowRefreshEvent.class, ThreadMode.MAIN),
        }));

        // Several methods share the name onEventMainThread and differ only by event type, so the
        // event class is what tells these overloads apart.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.pyronix.PyronixMainActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.PyronixInputEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.PyronixMainEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.PyronixPanelEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.CountDownEvent.class, ThreadMode.MAIN),
        }));

        // The trailing true flag appears only on MessageUpdateEvent and UnreadMessageEvent
        // subscriptions; entries without it use the constructor's default for that flag.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.message.CallLogListFragment.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.MessageUpdateEvent.class, ThreadMode.MAIN, true),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.CallLogEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.qrcode.activity.QrCodeCaptureActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.QrCodeCaptureEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.pre.alarmhost.activity.AlarmHostDelayActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.AlarmHostDelayEvent.class, ThreadMode.MAIN),
        }));

        // This MessageFragment is in the message.alarm package and is a different key from the
        // message.MessageFragment registered further down, so both entries are kept.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.message.alarm.MessageFragment.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.AlarmMessageEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.MessageUpdateEvent.class, ThreadMode.MAIN, true),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.devicemgt.netupdate.NetUpdateLoginActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.UpdateInfoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.pre.alarmhost.axiom.view.LanguageListActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("updateStatus", unnamed.LanguageStatusEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.pre.alarmhost.activity.AlarmMainActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.hikvision.hikconnect.pre.alarmhost.activity.UpdatSubSystemEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.AlarmHostDelayEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.AlarmHostStatusEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.AlarmHostDetectorEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.AlarmHostRefreshEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.AlarmHostUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.pre.alarmhost.activity.DefendSettingActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.AlarmHostDetectorEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.DefendSettingEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.pre.alarmhost.axiom.view.LanguageSwitchProgressActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("upgradeProgress", com.videogo.eventbus.UpgradeProgressEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.message.MessageTabFragment.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.LogoutEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.MessageUpdateEvent.class, ThreadMode.MAIN, true),
        }));

        // This is the only entry here built without a ThreadMode, so it takes whatever thread mode
        // the two-argument constructor supplies.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.pre.alarmhost.activity.DetectorBindCameraActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEvent", unnamed.AlarmHostDetectorEvent.class),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.pre.alarmhost.axiom.view.AxiomDeviceSettingActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onRefreshDevice", com.videogo.eventbus.RefreshAxiomDeviceSetting.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.accountmgt.terminalbind.TerminalValidateCodeGetActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.TerminalBindEvent.class, ThreadMode.MAIN),
        }));

        // MainTabActivity listens for both LoginEvent and LogoutEvent; leaving either out would
        // stop it reacting to that change of session.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.main.MainTabActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.UnreadMessageEvent.class, ThreadMode.MAIN, true),
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.LoginEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.RefreshSessionExpireEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.LogoutEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.MainTabEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.DeviceDoneEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.UpdateInfoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.message.calling.CallingLogListFragment.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.MessageUpdateEvent.class, ThreadMode.MAIN, true),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.CallLogEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.pyronix.PyronixInputListActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.PyronixInputEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.localmgt.main.LocalMgtFragment.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.UpdateMyTabEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.message.PyroMessageListFragment.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.PyroMessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.devicemgt.add.AddDeiceHomeActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.UpdateInfoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.accountmgt.terminalbind.AccountSafeActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.TerminalBindEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.devicemgt.setting.activity.DeviceSettingActivity.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.DeviceSettingEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", com.videogo.eventbus.DeviceSettingInfoRefreshEvent.class, ThreadMode.MAIN),
        }));

        // Registered with the same method list as message.alarm.MessageFragment, but under its own
        // class key.
        putIndex(new unnamed.SimpleSubscriberInfo(com.hikvision.hikconnect.message.MessageFragment.class, new unnamed.SubscriberMethodInfo[] {
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.AlarmMessageEvent.class, ThreadMode.MAIN),
            new unnamed.SubscriberMethodInfo("onEventMainThread", unnamed.MessageUpdateEvent.class, ThreadMode.MAIN, true),
        }));

    }

    /**
     * A later put for the same class replaces the earlier entry, so each class must be registered
     * exactly once with all of its methods.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns null for any class that has no entry, including subclasses of registered classes.
     * The null check changes nothing, since the map already returns null for a missing key.
     */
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
