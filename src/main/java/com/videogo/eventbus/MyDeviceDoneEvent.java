package com.videogo.eventbus;

/** Posted when a device's state was changed and stored (for example a door opened). */
public class MyDeviceDoneEvent {
}
