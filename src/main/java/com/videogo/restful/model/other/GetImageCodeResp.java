/*
 * A plain BaseResponse whose paser answers TRUE without reading the body.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.model.BaseResponse;

public class GetImageCodeResp extends BaseResponse {
}
