package com.videogo.pre.http.bean.message;

import com.videogo.pre.http.bean.BaseRespV3;

/**
 * Number of intercom call records of the user.
 */
public class CallingCountResp extends BaseRespV3 {
}
