package com.videogo.pre.model.user;

import android.text.TextUtils;

/**
 * The logged-in account as the server returns it: user name, the area code and account the user
 * typed, and the session ids of the account.
 */
public class UserInfo {

    private String username;
    private String password;
    private String logintc;
    private String loginaccount;
    public String sessionid;
    public String rfSessionId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLogintc(String logintc) {
        this.logintc = logintc;
    }

    public void setLoginaccount(String loginaccount) {
        this.loginaccount = loginaccount;
    }

    /** The account as typed, with its area code in front when it has one. */
    public String getFullLoginAccount() {
        String account = TextUtils.isEmpty(loginaccount) ? username : loginaccount;
        return TextUtils.isEmpty(logintc) ? account : logintc + account;
    }
}
