package com.videogo.pre.http.bean.account;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Bind status of one terminal (api/user/terminal/status).
 */
public class TerminalBindStatusResp extends BaseResp {
}
