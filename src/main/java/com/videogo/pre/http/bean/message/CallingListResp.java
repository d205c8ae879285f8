package com.videogo.pre.http.bean.message;

import com.videogo.pre.http.bean.BaseRespV3;

/**
 * One page of intercom call records.
 */
public class CallingListResp extends BaseRespV3 {
}
