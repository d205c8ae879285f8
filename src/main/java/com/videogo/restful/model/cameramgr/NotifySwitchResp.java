/*
 * Inherits the no-argument BaseResponse, so success reads only as Boolean TRUE.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.model.BaseResponse;

public class NotifySwitchResp extends BaseResponse {
}
