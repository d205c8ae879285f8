/*
 * Carries the guest switch as one boolean field beside the base answer.
 */
package com.videogo.pre.http.bean.guest;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Whether guest (no-login) accounts are enabled.
 */
public class GuestEnableResp extends BaseResp {

    public boolean guest;
}
