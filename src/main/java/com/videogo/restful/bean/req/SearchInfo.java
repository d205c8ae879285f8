/*
 * Search form. userType is an int that starts at 0 and featureCode a string that starts null; both
 * are collected after sessionId and deviceSerialNo.
 */
package com.videogo.restful.bean.req;

import unnamed.JsonField;

/** Form of /api/device/search. */
public class SearchInfo extends BaseDevInfo {
    @JsonField(name = "userType")
    private int userType;
    @JsonField(name = "featureCode")
    private String featureCode;

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }
}
