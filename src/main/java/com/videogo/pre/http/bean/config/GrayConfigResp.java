/*
 * v3 response bean of the gray-release switches.
 */
package com.videogo.pre.http.bean.config;

import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.pre.model.config.GrayConfig;
import java.util.Map;

/**
 * Gray-release switches, keyed by the gray type number as text.
 */
public class GrayConfigResp extends BaseRespV3 {

    /**
     * Look up a numeric type as text, e.g. type 3 under "3".
     */
    public Map<String, GrayConfig> grayConfigInfos;
}
