package com.videogo.restful.bean.req;

/** Form of a call that names only the device. */
public class GetDVRCamers extends BaseDevInfo {
}
