/*
 * Older-style response bean of device P2P servers.
 */
package com.videogo.pre.http.bean.device;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.device.P2PServerInfo;
import java.util.List;
import java.util.Map;

/**
 * P2P servers of each device, keyed by serial.
 */
public class P2PInfoResp extends BaseResp {

    /**
     * A device may have several servers, hence a list per serial.
     */
    public Map<String, List<P2PServerInfo>> p2pInfos;
}
