package com.videogo.pre.http.bean.cloud;

import com.videogo.pre.http.bean.BaseResp;

/**
 * One page of cloud recording files.
 */
public class CloudFileListResp extends BaseResp {
}
