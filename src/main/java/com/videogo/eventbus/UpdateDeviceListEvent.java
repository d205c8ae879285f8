package com.videogo.eventbus;

/** Posted when a page of the device list has been fetched and stored. */
public class UpdateDeviceListEvent {
}
