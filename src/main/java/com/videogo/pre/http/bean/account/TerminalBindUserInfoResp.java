package com.videogo.pre.http.bean.account;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Answer of a terminal delete or enable change.
 */
public class TerminalBindUserInfoResp extends BaseResp {
}
