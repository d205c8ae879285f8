package com.videogo.pre.http.bean.account;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Terminal bind list (api/user/terminal/list).
 */
public class TerminalBindListResp extends BaseResp {
}
