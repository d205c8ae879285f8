/*
 * Pairs the FilterAlarmInfo list with a Page that gives hasNext, limit, offset and totalResults
 * for fetching further pages.
 */
package com.videogo.pre.http.bean.message;

import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.pre.model.message.FilterAlarmInfo;
import java.util.List;

/**
 * One page of alarm messages (v3/alarms).
 */
public class FilterListResp extends BaseRespV3 {

    public Page page;

    public List<FilterAlarmInfo> alarms;

    public static class Page {
        public boolean hasNext;
        public int limit;
        public int offset;
        public int totalResults;
    }
}
