/*
 * Device-delete form. Together with its parents it yields sessionId, deviceSerialNo, then these
 * four fields.
 */
package com.videogo.restful.bean.req;

import unnamed.JsonField;

/** Form of /api/device/delete. */
public class DelDev extends BaseDevInfo {
    @JsonField(name = "featureCode")
    private String featureCode;
    /**
     * The int flags default to 0, so a caller that sets nothing collects both cloud flags and
     * userType as 0, while featureCode stays null.
     */
    @JsonField(name = "delCloudSubFlag")
    private int delCloudSubFlag;
    @JsonField(name = "delCloudFlag")
    private int delCloudFlag;
    @JsonField(name = "userType")
    private int userType;

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public void setDelCloudSubFlag(int delCloudSubFlag) {
        this.delCloudSubFlag = delCloudSubFlag;
    }

    public void setDelCloudFlag(int delCloudFlag) {
        this.delCloudFlag = delCloudFlag;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
