package com.videogo.pre.http.bean.guest;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Answer of turning a guest account into a full one.
 */
public class GuestFormalizeResp extends BaseResp {
}
