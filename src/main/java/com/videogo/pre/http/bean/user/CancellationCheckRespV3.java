package com.videogo.pre.http.bean.user;

import com.videogo.pre.http.bean.BaseRespV3;

/**
 * Whether the account may be deleted.
 */
public class CancellationCheckRespV3 extends BaseRespV3 {
}
