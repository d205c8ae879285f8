package com.videogo.pre.http.bean.user;

import com.videogo.pre.http.bean.BaseResp;

/**
 * User details found by a temporary QR id.
 */
public class UserInfoByTempResp extends BaseResp {
}
