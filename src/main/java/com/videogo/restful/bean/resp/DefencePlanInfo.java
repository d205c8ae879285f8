/*
 * Holds a defence plan built through setters that store each value as given, with no check. The
 * plan nests one WeekPlan per listed day, and each WeekPlan nests its TimePlanInfo spans.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/** The defence (arming) plan of a device, passed on as the server sent it. */
public class DefencePlanInfo {
    private String subSerial;
    private int channelNo;
    private int enable;
    private List<WeekPlan> weekPlans;

    public void setSubSerial(String subSerial) {
        this.subSerial = subSerial;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setWeekPlans(List<WeekPlan> weekPlans) {
        this.weekPlans = weekPlans;
    }
}
