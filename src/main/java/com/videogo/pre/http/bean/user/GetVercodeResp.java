package com.videogo.pre.http.bean.user;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Answer of a verification code request.
 */
public class GetVercodeResp extends BaseResp {
}
