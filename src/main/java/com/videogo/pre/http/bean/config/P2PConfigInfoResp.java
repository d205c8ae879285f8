/*
 * v3 response bean with the user's P2P ticket, secret and their expiry, read as plain fields.
 */
package com.videogo.pre.http.bean.config;

import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.pre.model.config.P2PSecret;

/**
 * P2P ticket and secret of the user, valid until expireTime (seconds).
 */
public class P2PConfigInfoResp extends BaseRespV3 {

    public long expireTime;

    public String ticket;

    public P2PSecret secret;
}
