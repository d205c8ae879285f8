/*
 * Carries the server's reset code in its single field, code.
 */
package com.videogo.pre.http.bean.device.reset;

import com.videogo.pre.http.bean.BaseResp;

/** The code that resets a device's password, for the reset request that its QR code showed. */
public class ResetCodeResp extends BaseResp {

    public String code;
}
