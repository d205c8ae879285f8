package com.videogo.restful.bean.resp;

/** The defence (arming) plan of a device, passed on as the server sent it. */
public class DefencePlanInfo {
}
