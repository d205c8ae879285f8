package com.videogo.pre.http.bean.device.unbind;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Captcha image for the unbind request.
 */
public class VerifyCodeImageRes extends BaseResp {
}
