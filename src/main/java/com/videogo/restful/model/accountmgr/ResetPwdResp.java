/*
 * Adds nothing to BaseResponse, so a successful answer reads as TRUE.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.model.BaseResponse;

public class ResetPwdResp extends BaseResponse {
}
