package com.videogo.pre.http.bean.device.entrace;

import java.util.List;

/**
 * ISAPI AcsEvent (JSON): one page of access events. responseStatusStrg is "MORE" while further
 * pages remain, "OK" on the last one and "NO MATCH" when none match.
 */
public class AcsEventRes {

    public String searchID;
    public String responseStatusStrg;
    public int numOfMatches;
    public int totalMatches;
    public List<InfoList> InfoList;

    public static class InfoList {
        public int major;
        public int minor;
        public String time;
        public String cardNo;
    }
}
