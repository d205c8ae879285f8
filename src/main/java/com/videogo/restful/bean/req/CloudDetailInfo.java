/*
 * Declares no fields, so its form holds only the inherited sessionId.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class CloudDetailInfo extends BaseInfo {
}
