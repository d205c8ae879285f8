/*
 * v3 response bean whose single field holds the system configuration's server addresses.
 */
package com.videogo.pre.http.bean.config;

import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.pre.model.config.ServerInfo;

/**
 * System configuration: the stun, push and log servers.
 */
public class ServerInfoResp extends BaseRespV3 {

    public ServerInfo systemConfigInfo;
}
