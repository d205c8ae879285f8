/*
 * Carries sessionInfo with the new sessionId and refreshSessionId, the same pair as
 * LoginRespV3.LoginSession.
 */
package com.videogo.pre.http.bean.user;

import com.videogo.pre.http.bean.BaseRespV3;

/**
 * New session of a session refresh.
 */
public class RefreshRespV3 extends BaseRespV3 {

    public SessionInfo sessionInfo;

    public static class SessionInfo {
        public String sessionId;
        public String refreshSessionId;
    }
}
