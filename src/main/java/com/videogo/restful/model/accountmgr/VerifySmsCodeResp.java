/*
 * Keeps BaseResponse's null type, so success yields Boolean TRUE and nothing more.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.model.BaseResponse;

public class VerifySmsCodeResp extends BaseResponse {
}
