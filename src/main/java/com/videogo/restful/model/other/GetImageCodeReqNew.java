/*
 * Adds nothing to BaseRequest; buidParams hands the same bean back.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.model.BaseRequest;

public class GetImageCodeReqNew extends BaseRequest {
}
