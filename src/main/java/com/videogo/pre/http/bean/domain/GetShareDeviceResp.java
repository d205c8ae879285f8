package com.videogo.pre.http.bean.domain;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Share servers available.
 */
public class GetShareDeviceResp extends BaseResp {
}
