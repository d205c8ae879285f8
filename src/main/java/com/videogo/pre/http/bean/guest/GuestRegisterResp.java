/*
 * Holds the guest user name the server assigned, in its one field, userName.
 */
package com.videogo.pre.http.bean.guest;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Answer of a guest registration: the user name the server gave the guest account.
 */
public class GuestRegisterResp extends BaseResp {

    public String userName;
}
