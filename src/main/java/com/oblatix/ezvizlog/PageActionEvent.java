/*
 * Serializes a page-flow event under the fixed system name app_page_flow, with the page, the
 * action and the stay time.
 */
package com.oblatix.ezvizlog;

import com.google.gson.annotations.SerializedName;

/** A page shown (action 1) or left (action 2, with the time it stayed shown in ms). */
class PageActionEvent extends BaseEvent {
    @SerializedName("page")
    String screenName;

    @SerializedName("action")
    int action;

    @SerializedName("stay")
    long stayTime;

    PageActionEvent(String screenName, int action) {
        // stayTime defaults to 0, the value used when a page is shown.
        this(screenName, action, 0);
    }

    PageActionEvent(String screenName, int action, long stayTime) {
        super("app_page_flow");
        this.screenName = screenName;
        this.action = action;
        this.stayTime = stayTime;
    }
}
