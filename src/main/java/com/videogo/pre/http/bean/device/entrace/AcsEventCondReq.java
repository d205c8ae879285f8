/*
 * Request bean filled by EntraceGuardBiz.getDoorAlarmList and serialized inside
 * AcsEventCondReqWrapper.
 */
package com.videogo.pre.http.bean.device.entrace;

/**
 * ISAPI AcsEventCond (JSON): a page of the access events of a time range, of one major/minor type
 * (0 = any) and attribute ("attendance", "other", or null for any). Times are ISO 8601 with offset.
 */
public class AcsEventCondReq {

    public String searchID;
    /**
     * Event index, e.g. 10 for the second page of 10.
     */
    public int searchResultPosition;
    public int maxResults;
    public int major;
    public int minor;
    public String startTime;
    public String endTime;
    /**
     * Left null by EntraceGuardBiz.
     */
    public String eventAttribute;
}
