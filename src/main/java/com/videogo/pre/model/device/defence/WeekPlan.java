/*
 * Holds one weekday of a defence schedule: a day number and a list of TimePlan ranges for that
 * day. getWeekDayText turns the number into a localized weekday name from string resources, and
 * DefencePlan.toJson writes the pair as WD and TP. The nested RealmListParcelConverter is used by
 * DefencePlan's parceller to move lists of week plans.
 */
package com.videogo.pre.model.device.defence;

import android.content.Context;

import io.realm.RealmList;

import java.util.List;

import org.parceler.Parcel;

import com.hikvision.hikconnect.R;
import io.realm.annotations.RealmClass;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;
import unnamed.WeekPlanRealmProxyInterface;

@Parcel
@RealmClass
public class WeekPlan implements RealmModel, WeekPlanRealmProxyInterface {
    // WD	周几   0-周一，1-周二，2-周三，3-周四，4-周五，5-周六，6-周日
    // TP	时间段
    int weekDay;
    /**
     * Can be null; DefencePlan.toJson replaces a null list with an empty one before writing.
     */
    RealmList<TimePlan> timePlan;

    public WeekPlan() {
        // 代理对象需先完成初始化
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }
    /**
     * The time list is stored exactly as passed in, and it may be null.
     */
    public WeekPlan(int weekDay,RealmList<TimePlan> timePlan) {
        // 代理对象需先完成初始化
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
        realmSet$timePlan(timePlan);
        realmSet$weekDay(weekDay);
    }

    public int getWeekDay() {
        return realmGet$weekDay();
    }

    public void setWeekDay(int weekDay) {
        realmSet$weekDay(weekDay);
    }

    public List<TimePlan> getTimePlan() {
        return realmGet$timePlan();
    }

    public void setTimePlan(RealmList<TimePlan> timePlan) {
        realmSet$timePlan(timePlan);
    }

    /**
     * Maps 0 to Monday through 6 to Sunday, so 4 gives the Friday string. Any other number, such
     * as 7 or -1, falls through to an empty string.
     */
    public String getWeekDayText(Context context) {
        switch (realmGet$weekDay()) {
            case 0:
                return context.getResources().getString(R.string.monday);
            case 1:
                return context.getResources().getString(R.string.tuesday);
            case 2:
                return context.getResources().getString(R.string.wednesday);
            case 3:
                return context.getResources().getString(R.string.thursday);
            case 4:
                return context.getResources().getString(R.string.friday);
            case 5:
                return context.getResources().getString(R.string.saturday);
            case 6:
                return context.getResources().getString(R.string.sunday);
        }
        return "";
    }

    @Override
    public RealmList realmGet$timePlan() {
        return timePlan;
    }

    @Override
    public int realmGet$weekDay() {
        return weekDay;
    }

    @Override
    public void realmSet$timePlan(RealmList timePlan) {
        this.timePlan = timePlan;
    }

    @Override
    public void realmSet$weekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    /**
     * Supplies WeekPlan as the element type for the shared list converter.
     */
    public static class RealmListParcelConverter extends com.videogo.pre.model.RealmListParcelConverter<WeekPlan> {}
}
