/*
 * A plain BaseRequest; the bean passes through buidParams untouched.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.model.BaseRequest;

public class SetVideoLevelReq extends BaseRequest {
}
