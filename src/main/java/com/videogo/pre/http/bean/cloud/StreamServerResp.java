package com.videogo.pre.http.bean.cloud;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Stream servers available for cloud playback.
 */
public class StreamServerResp extends BaseResp {
}
