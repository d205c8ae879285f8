/*
 * Holds one device's Wi-Fi state as a Realm model keyed by device serial and marked for Parceler,
 * with getters and setters that all go through the realmGet$ and realmSet$ accessors. Those
 * accessors are what a Realm proxy overrides, so routing every access through them lets a managed
 * instance reach its stored values while a plain instance uses its own fields. getStrengthForHik
 * turns the raw signal into one of four levels using the two dB bounds.
 */
package com.videogo.pre.model.device;

import org.parceler.Parcel;

import io.realm.annotations.RealmClass;
import unnamed.WifiRealmInterface;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * 获取设备wifi信息更新返回
 */
@Parcel
@RealmClass
public class DeviceWifiInfo implements RealmModel, WifiRealmInterface {
    /**
     * Primary key: Realm identifies the stored record by this serial, and DeviceWifiInfoDao uses
     * it as its key field.
     */
    @PrimaryKey
    String deviceSerial;
    String ssid;           //wifi的ssid
    String netType;
    int signal;             //wifi信号

    /**
     * Signals at or below the minimum give level 1, and signals at or above the maximum give level
     * 4; values between them are scaled linearly.
     */
    public static final int WIFI_RSSI_MIN_DB = -99; //wifi信号最小值，用于将信号转换为4个等级
    public static final int WIFI_RSSI_MAX_DB = -54; //wifi信号最大值，用于将信号转换为4个等级

    public static final int STRENGTH_LEVEL_1 = 1; //信号强度等级1
    public static final int STRENGTH_LEVEL_2 = 2; //信号强度等级2
    public static final int STRENGTH_LEVEL_3 = 3; //信号强度等级3
    public static final int STRENGTH_LEVEL_4 = 4; //信号强度等级4

    public DeviceWifiInfo() {
        // Realm proxies set up their object context when constructed
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    /**
     * Sets the serial through the accessor after the proxy context is injected, so a proxy
     * instance receives it too.
     */
    public DeviceWifiInfo(String deviceSerial) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
        realmSet$deviceSerial(deviceSerial);
    }

    public String getDeviceSerial() {
        return realmGet$deviceSerial();
    }

    public void setDeviceSerial(String deviceSerial) {
        realmSet$deviceSerial(deviceSerial);
    }

    public String getSsid() {
        return realmGet$ssid();
    }

    public void setSsid(String ssid) {
        realmSet$ssid(ssid);
    }

    public String getNetType() {
        return realmGet$netType();
    }

    public void setNetType(String netType) {
        realmSet$netType(netType);
    }

    public int getSignal() {
        return realmGet$signal();
    }

    public void setSignal(int signal) {
        realmSet$signal(signal);
    }

    // Maps the signal onto the strength levels 1 to 4
    public int getStrengthForHik() {
        if (realmGet$signal() <= WIFI_RSSI_MIN_DB) {
            return STRENGTH_LEVEL_1;
        }
        if (realmGet$signal() >= WIFI_RSSI_MAX_DB) {
            return STRENGTH_LEVEL_4;
        }

        // Integer division of the offset over the 45 dB span. For example, -80 gives 19*4/45 = 1
        // plus 1 = level 2, -70 gives 116/45 = 2 plus 1 = 3, and -60 gives 156/45 = 3 plus 1 = 4,
        // so level 4 already begins below the maximum.
        return (realmGet$signal() - WIFI_RSSI_MIN_DB) * STRENGTH_LEVEL_4 /
                (WIFI_RSSI_MAX_DB - WIFI_RSSI_MIN_DB) + STRENGTH_LEVEL_1;
    }

    /**
     * These accessors read and write the fields directly, and a Realm proxy subclass overrides
     * them, so other code should call these rather than touching the fields.
     */
    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public String realmGet$netType() {
        return netType;
    }

    @Override
    public int realmGet$signal() {
        return signal;
    }

    @Override
    public String realmGet$ssid() {
        return ssid;
    }

    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void realmSet$netType(String netType) {
        this.netType = netType;
    }

    @Override
    public void realmSet$signal(int signal) {
        this.signal = signal;
    }

    @Override
    public void realmSet$ssid(String ssid) {
        this.ssid = ssid;
    }

}
