/*
 * Holds one converted page. Setters fill the paging fields and alarms, but only hasNext and the
 * alarm list can be read back, through isHasNext and getAlarms.
 */
package com.videogo.pre.http.bean.message;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.pre.http.bean.BaseRespV3;

import java.util.List;

/**
 * One page of alarm messages converted to the app's AlarmLogInfoEx, with the paging of the answer.
 */
public class AlarmListRespV3 extends BaseRespV3 {

    private boolean hasNext;
    private int limit;
    private int offset;
    private int totalResults;
    /**
     * Stays null until setAlarms is called. getAlarms hands back this same list object, so changes
     * made to it show in this answer.
     */
    private List<AlarmLogInfoEx> alarms;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<AlarmLogInfoEx> getAlarms() {
        return alarms;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public void setAlarms(List<AlarmLogInfoEx> alarms) {
        this.alarms = alarms;
    }
}
