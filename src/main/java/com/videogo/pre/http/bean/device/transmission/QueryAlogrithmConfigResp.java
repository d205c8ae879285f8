package com.videogo.pre.http.bean.device.transmission;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Alarm algorithm settings of a device.
 */
public class QueryAlogrithmConfigResp extends BaseResp {
}
