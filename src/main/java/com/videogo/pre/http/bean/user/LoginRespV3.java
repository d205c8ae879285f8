/*
 * Carries the login answer. newLoginRespV3 builds one on the client, so login paths other than
 * UserApi return the same shape, with tempToken left null.
 */
package com.videogo.pre.http.bean.user;

import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.pre.model.config.AreaDomain;
import com.videogo.pre.model.user.UserInfo;

/**
 * Answer of a login: the user, the session and the area (with its domains). On error 101100 the
 * server still sends loginArea, the area to log in to; on 101102 it sends tempToken.
 */
public class LoginRespV3 extends BaseRespV3 {

    public UserInfo loginUser;

    public LoginSession loginSession;

    public AreaDomain loginArea;

    public String tempToken;

    public static class LoginSession {
        public String sessionId;
        public String refreshSessionId;
    }

    /** An empty answer whose parts can be filled in, for logins that do not come from UserApi. */
    public static LoginRespV3 newLoginRespV3() {
        return newLoginRespV3(new UserInfo());
    }

    /** An answer for a user already logged in. */
    public static LoginRespV3 newLoginRespV3(UserInfo userInfo) {
        // Every part except tempToken is created here, so callers can set loginSession.sessionId
        // or the loginArea fields straight away without null checks. loginUser is the UserInfo
        // object passed in.
        LoginRespV3 resp = new LoginRespV3();
        resp.loginUser = userInfo;
        resp.loginSession = new LoginSession();
        resp.loginArea = new AreaDomain();
        return resp;
    }
}
