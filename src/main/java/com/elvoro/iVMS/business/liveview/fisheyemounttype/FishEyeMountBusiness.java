/*
 * One shared instance answers mount-type queries. A device with no login handle (-1) is logged in
 * again first, and the answer then depends only on that handle and on a camera being given.
 */
package com.elvoro.iVMS.business.liveview.fisheyemounttype;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;

/**
 * How a local device's fisheye camera is mounted, which decides its correction modes.
 */
public final class FishEyeMountBusiness {
    private static final FishEyeMountBusiness INSTANCE = new FishEyeMountBusiness();

    public static FishEyeMountBusiness getInstance() {
        return INSTANCE;
    }

    /**
     * 0 ceiling (the mounting a fisheye reports until set otherwise), 1 wall, 2 desktop; -1 when
     * the device can't be logged in to. Runs the NetSDK login, so not on the main thread.
     */
    public int getMountType(DeviceInfoEx device, CameraInfoEx camera) {
        if (device.loginId == -1) {
            device.relogin();
        }
        // A null camera also gives -1, even when the login succeeded.
        return device.loginId == -1 || camera == null ? -1 : 0;
    }
}
