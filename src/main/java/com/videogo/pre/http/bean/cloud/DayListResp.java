package com.videogo.pre.http.bean.cloud;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Days that have cloud recordings.
 */
public class DayListResp extends BaseResp {
}
