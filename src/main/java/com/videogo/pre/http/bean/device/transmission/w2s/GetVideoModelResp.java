package com.videogo.pre.http.bean.device.transmission.w2s;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Video model read through transmission.
 */
public class GetVideoModelResp extends BaseResp {
}
