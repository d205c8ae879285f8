package com.videogo.pre.http.bean.cloud;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Cloud storage state of a camera.
 */
public class CloudDeviceResp extends BaseResp {
}
