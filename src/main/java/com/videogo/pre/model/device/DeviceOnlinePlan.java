/*
 * Stores one device's online schedule as a Realm object keyed by serial. Each realmGet$/realmSet$
 * pair reads or writes its field directly and fulfils OnlinePlanRealmInterface, so code that holds
 * the interface reaches the same storage as code that holds this class.
 */
package com.videogo.pre.model.device;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import unnamed.OnlinePlanRealmInterface;

/**
 * A device's online schedule: plan mode, daily begin and end times and week days, one per device.
 */
@RealmClass
public class DeviceOnlinePlan implements RealmModel, OnlinePlanRealmInterface {
    /**
     * The primary key makes the serial the row's identity. Writing another plan with the same
     * serial through Realm's insert-or-update calls replaces the stored row instead of adding a
     * second one.
     */
    @PrimaryKey
    String deviceSerial;
    int onlinePlan;
    /**
     * The begin time, end time and week days stay as the server's strings; nothing here parses or
     * checks their format.
     */
    String onlineTimeBegin;
    String onlineTimeEnd;
    String onlineWeek;

    @Override
    public String realmGet$deviceSerial() {
        return deviceSerial;
    }

    @Override
    public void realmSet$deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public int realmGet$onlinePlan() {
        return onlinePlan;
    }

    @Override
    public void realmSet$onlinePlan(int onlinePlan) {
        this.onlinePlan = onlinePlan;
    }

    @Override
    public String realmGet$onlineTimeBegin() {
        return onlineTimeBegin;
    }

    @Override
    public void realmSet$onlineTimeBegin(String onlineTimeBegin) {
        this.onlineTimeBegin = onlineTimeBegin;
    }

    @Override
    public String realmGet$onlineTimeEnd() {
        return onlineTimeEnd;
    }

    @Override
    public void realmSet$onlineTimeEnd(String onlineTimeEnd) {
        this.onlineTimeEnd = onlineTimeEnd;
    }

    @Override
    public String realmGet$onlineWeek() {
        return onlineWeek;
    }

    @Override
    public void realmSet$onlineWeek(String onlineWeek) {
        this.onlineWeek = onlineWeek;
    }
}
