/*
 * Feedback form holding a type and content. setSession lets the caller choose the session instead
 * of keeping the one captured at construction.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

import unnamed.JsonField;

/** Form of /feedback. */
public class Feedback extends BaseInfo {
    @JsonField(name = "feedbackType")
    private String feedbackType;
    @JsonField(name = "feedbackContent")
    private String feedbackContent;

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    /** The session the feedback is sent under. */
    public void setSession(String session) {
        setSessionId(session);
    }
}
