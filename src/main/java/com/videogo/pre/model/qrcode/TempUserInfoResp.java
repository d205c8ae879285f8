/*
 * Adds one field, tempId, to the response fields inherited from BaseResp.
 */
package com.videogo.pre.model.qrcode;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Temporary user id shown in the user's QR code.
 */
public class TempUserInfoResp extends BaseResp {

    public String tempId;
}
