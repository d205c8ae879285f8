/*
 * Declares nothing, so it behaves exactly like BaseRequest.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.model.BaseRequest;

public class GetCloudDetailReq extends BaseRequest {
}
