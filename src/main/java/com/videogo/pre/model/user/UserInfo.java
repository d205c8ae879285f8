/*
 * Keeps one account's login state. The server's fields are public, the typed credentials are
 * private with accessors, and getFullLoginAccount combines the typed area code and account into
 * one string.
 */
package com.videogo.pre.model.user;

import android.text.TextUtils;

/**
 * The logged-in account as the server returns it (user id and name, and whether the account must
 * first move to another region), the area code and account the user typed, and the session ids.
 */
public class UserInfo {

    public String userId;
    public String username;
    /** The account has to be transferred to another region before it can log in. */
    public boolean needTrans;
    /** The account is being transferred to a standalone region. */
    public boolean transferringToStandaloneRegion;
    private String password;
    private String logintc;
    private String loginaccount;
    public String sessionid;
    public String rfSessionId;

    public String getUserId() {
        return userId;
    }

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

    public String getLogintc() {
        return logintc;
    }

    public void setLogintc(String logintc) {
        this.logintc = logintc;
    }

    public String getLoginaccount() {
        return loginaccount;
    }

    public void setLoginaccount(String loginaccount) {
        this.loginaccount = loginaccount;
    }

    /** The account as typed, with its area code in front when it has one. */
    public String getFullLoginAccount() {
        // Falls back to the server's username when no account was typed: loginaccount "" with
        // username "user1" gives "user1".
        String account = TextUtils.isEmpty(loginaccount) ? username : loginaccount;
        // The area code is prefixed with no separator: logintc "86" and account "13800000000" give
        // "8613800000000". An empty or null logintc returns the account alone.
        return TextUtils.isEmpty(logintc) ? account : logintc + account;
    }
}
