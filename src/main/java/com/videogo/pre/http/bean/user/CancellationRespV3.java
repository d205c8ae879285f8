package com.videogo.pre.http.bean.user;

import com.videogo.pre.http.bean.BaseRespV3;

/**
 * Answer of an account deletion.
 */
public class CancellationRespV3 extends BaseRespV3 {
}
