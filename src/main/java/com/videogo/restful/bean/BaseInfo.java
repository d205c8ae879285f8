/*
 * Base of the legacy request forms. Subclasses add @JsonField fields, which ReflectionUtils
 * collects after sessionId.
 */
package com.videogo.restful.bean;

import unnamed.AreaRequestParams;
import unnamed.JsonField;

/**
 * Form fields of a legacy call: every @JsonField field of the subclass, plus the session id of
 * the current login, taken when the request is built.
 */
public class BaseInfo {
    @JsonField(name = "sessionId")
    private String sessionId = AreaRequestParams.instance.getSessionId();

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
