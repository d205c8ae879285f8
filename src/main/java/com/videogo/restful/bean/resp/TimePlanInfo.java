/*
 * Stores begin and end as given; nothing parses them or checks that begin comes first.
 */
package com.videogo.restful.bean.resp;

/** One armed time span of a day ("HH:mm" begin and end). */
public class TimePlanInfo {
    private String beginTime;
    private String endTime;

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
