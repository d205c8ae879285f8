/*
 * Holds one time range of a day's defence schedule as two strings, begin and end, which
 * DefencePlan.toJson writes as BT and ET. The nested RealmListParcelConverter is what WeekPlan's
 * parceller uses to write and read lists of these ranges.
 */
package com.videogo.pre.model.device.defence;

import org.parceler.Parcel;

import io.realm.annotations.RealmClass;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;
import unnamed.TimePlanRealmProxyInterface;

@Parcel
@RealmClass
public class TimePlan implements RealmModel, TimePlanRealmProxyInterface {
    // BT	起始时间
    // ET	结束时间
    String beginTime;
    String endTime;

    public TimePlan() {
        // 代理对象需先完成初始化
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    public String getBeginTime() {
        return realmGet$beginTime();
    }

    public void setBeginTime(String beginTime) {
        realmSet$beginTime(beginTime);
    }

    public String getEndTime() {
        return realmGet$endTime();
    }

    public void setEndTime(String endTime) {
        realmSet$endTime(endTime);
    }

    @Override
    public String realmGet$beginTime() {
        return beginTime;
    }

    @Override
    public String realmGet$endTime() {
        return endTime;
    }

    @Override
    public void realmSet$beginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    @Override
    public void realmSet$endTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Gives the shared RealmListParcelConverter a concrete TimePlan element type.
     */
    public static class RealmListParcelConverter extends com.videogo.pre.model.RealmListParcelConverter<TimePlan> {}

}
