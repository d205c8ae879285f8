/*
 * Adds nothing to BaseRequest; buidParams returns the bean as given.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.model.BaseRequest;

public class NotifySwitchReq extends BaseRequest {
}
