/*
 * Adds nothing, so buidParams returns the bean it is handed unchanged.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.model.BaseRequest;

public class QuerySwitchStatusReq extends BaseRequest {
}
