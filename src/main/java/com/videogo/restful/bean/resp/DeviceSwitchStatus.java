package com.videogo.restful.bean.resp;

/** A switch state of /api/device/querySwitchStatus. */
public class DeviceSwitchStatus {
}
