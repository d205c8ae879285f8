/*
 * Returns the login outcome in four fields. LoginInfo keeps its session id, HTTP domain and
 * cloudserviceShield private: they can be read through getters, and there are no setters.
 */
package com.videogo.pre.http.bean.user;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Answer of a weak (terminal) login: the session, the token (tk) that later validates this
 * terminal, and the area's API domain.
 */
public class LoginResp extends BaseResp {

    public LoginInfo loginInfo;

    public String tk;

    public String areaDomain;

    /**
     * The account's user id as a string, kept beside the session in loginInfo.
     */
    public String userId;

    public static class LoginInfo {
        private String sessionId;
        private String httpDomain;
        private int cloudserviceShield;

        public String getSessionId() {
            return sessionId;
        }

        public String getHttpDomain() {
            return httpDomain;
        }

        public int getCloudserviceShield() {
            return cloudserviceShield;
        }
    }
}
