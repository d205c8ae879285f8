/*
 * Holds one camera as the legacy answer describes it. convToCameraInfo copies it field by field
 * into a new CameraInfoEx, so changes to the copy never reach this item.
 */
package com.videogo.restful.bean.resp;

import com.videogo.camera.CameraInfoEx;

/** One camera (channel) of a device as the legacy calls list it. */
public class CameraItem {
    private String cameraId;
    private String deviceSerial;
    private int channelNo;
    private String cameraName;
    private int status;
    /**
     * Starts at -1, so a level the answer leaves out is passed on as -1 rather than 0.
     */
    private int videoLevel = -1;
    /** Enabled flag per video level, e.g. "1-1-1". */
    private String capability;
    private int defence;
    private int permission;
    private String picUrl;
    private int isShared;
    private String inviterName;
    private String deviceType;

    public CameraInfoEx convToCameraInfo() {
        CameraInfoEx camera = new CameraInfoEx();
        camera.setCameraId(cameraId);
        camera.setDeviceSerial(deviceSerial);
        camera.setChannelNo(channelNo);
        camera.setName(cameraName);
        camera.setStatus(status);
        camera.setVideoLevel(videoLevel);
        // A null capability is skipped, so setCapability is never called with null and the new
        // camera keeps its initial capability.
        if (capability != null) {
            camera.setCapability(capability);
        }
        camera.setDefence(defence);
        camera.setPermission(permission);
        camera.setBigThumbnailUrl(picUrl);
        camera.isShared = isShared;
        camera.inviterName = inviterName;
        // The server lists only the cameras added to the device.
        camera.setAdded(true);
        camera.setDeviceType(deviceType);
        return camera;
    }
}
