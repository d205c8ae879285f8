/*
 * Adds the fields for adding a device to the serial and session inherited from BaseDevInfo and
 * BaseInfo. It has only setters; the values are read back by reflection.
 */
package com.videogo.restful.bean.req;

import unnamed.JsonField;

/** Form of /api/device/add. */
public class AddDev extends BaseDevInfo {
    @JsonField(name = "validateCode")
    private String validateCode;
    /**
     * userType is a primitive int, so it is collected as 0 when never set, while the String fields
     * stay null.
     */
    @JsonField(name = "userType")
    private int userType;
    @JsonField(name = "deleteWeakUser")
    private String deleteWeakUser;

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setDeleteWeakUser(String deleteWeakUser) {
        this.deleteWeakUser = deleteWeakUser;
    }
}
