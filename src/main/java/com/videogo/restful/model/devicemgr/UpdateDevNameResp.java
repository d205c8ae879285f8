/*
 * A bare BaseResponse; paser answers TRUE and ignores the body.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.model.BaseResponse;

public class UpdateDevNameResp extends BaseResponse {
}
