/*
 * Encryption form. Each annotation name is what gets collected, so the field featurCode appears as
 * featureCode.
 */
package com.videogo.restful.bean.req;

import unnamed.JsonField;

/** Form of /api/device/updateEncrypt. */
public class UpdateDevEncrypt extends BaseDevInfo {
    @JsonField(name = "featureCode")
    private String featurCode;
    @JsonField(name = "isEncrypt")
    private int isEncrypt;
    /**
     * The password and validation code are held as plain strings and read by reflection like every
     * other field.
     */
    @JsonField(name = "password")
    private String password;
    @JsonField(name = "validateCode")
    private String validateCode;

    public void setFeaturCode(String featurCode) {
        this.featurCode = featurCode;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
