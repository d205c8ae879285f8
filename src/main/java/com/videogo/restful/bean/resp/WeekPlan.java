/*
 * Stores a week day and its TimePlanInfo list as given; the list is kept by reference, not copied.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/** One day of a defence plan: the week day and its armed time spans. */
public class WeekPlan {
    private int weekDay;
    private List<TimePlanInfo> timePlan;

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public void setTimePlan(List<TimePlanInfo> timePlan) {
        this.timePlan = timePlan;
    }
}
