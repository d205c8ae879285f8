package com.videogo.pre.http.bean.camera;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Stream (VTM) server of a camera channel.
 */
public class VtmInfoResp extends BaseResp {
}
