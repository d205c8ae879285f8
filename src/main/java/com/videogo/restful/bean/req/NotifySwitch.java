/*
 * Adds no fields, so its form carries only sessionId.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class NotifySwitch extends BaseInfo {
}
