package com.videogo.pre.model.message;

import com.videogo.pre.http.bean.BaseRespV3;

/**
 * One intercom call record.
 */
public class CallingInfo extends BaseRespV3 {
}
