package com.videogo.pre.http.bean.domain;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Server domain of an area, and what the area supports.
 */
public class DomainResp extends BaseResp {

    /** Devices bound to another account can be unbound in this area. */
    public boolean supportUnbindDevice;
}
