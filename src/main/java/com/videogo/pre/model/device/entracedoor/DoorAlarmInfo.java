/*
 * Holds one search page of access events. isListEndPage turns the server's status string into the
 * signal that paging should stop.
 */
package com.videogo.pre.model.device.entracedoor;

import java.util.List;

/**
 * One page of a door's access events, and where the search stands.
 */
public class DoorAlarmInfo {

    public List<DoorAlarmDataInfo> logDataList;
    /** "MORE" while further pages remain. */
    public String responseStatusString;
    public String searchID;
    public int rumOfMatches;
    public int totalMatches;

    public List<DoorAlarmDataInfo> getLogDataList() {
        return logDataList;
    }

    /**
     * Any status other than "MORE", including null, counts as the end: "OK" or a missing field
     * stops paging instead of asking again.
     */
    public boolean isListEndPage() {
        return !"MORE".equals(responseStatusString);
    }
}
