/*
 * Adds nothing to BaseRequest; the bean passes through buidParams as is.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.model.BaseRequest;

public class GetMsgUnreadReq extends BaseRequest {
}
