package com.videogo.pre.http.bean.guest;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Answer of a guest registration.
 */
public class GuestRegisterResp extends BaseResp {
}
