package com.videogo.pre.http.bean.device.doorbell;

import com.videogo.pre.http.bean.BaseRespV3;

/**
 * Chime setting of a doorbell; also posted on the EventBus when it changes.
 */
public class ChimeInfo extends BaseRespV3 {
}
