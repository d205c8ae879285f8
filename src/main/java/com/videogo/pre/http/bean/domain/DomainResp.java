package com.videogo.pre.http.bean.domain;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Server domain of an area.
 */
public class DomainResp extends BaseResp {
}
