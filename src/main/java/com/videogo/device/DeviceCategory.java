/*
 * Lists the product kinds that device models are grouped into, ending with OTHER.
 */
package com.videogo.device;

/**
 * Kind of product a {@link DeviceModel} belongs to.
 */
public enum DeviceCategory {
    IP_CAMERA,
    DIGITAL_VIDEO_RECORDER,
    NETWORK_VIDEO_RECORDER,
    VIDEO_BOX,
    ALARM_BOX,
    ROUTER,
    DOOR_STATION,
    OTHER
}
