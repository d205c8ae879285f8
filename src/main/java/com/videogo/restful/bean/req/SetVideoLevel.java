/*
 * Video-level form adding camera id, channel and level to the device serial. The field cameraID
 * goes out as cameraId, because ReflectionUtils uses the annotation's name, not the field's.
 */
package com.videogo.restful.bean.req;

import unnamed.JsonField;

/** Form of /api/camera/setVideoLevel. */
public class SetVideoLevel extends BaseDevInfo {
    @JsonField(name = "cameraId")
    private String cameraID;
    @JsonField(name = "channelNo")
    private int channelNo;
    @JsonField(name = "videoLevel")
    private int videoLevel;

    public void setCameraID(String cameraID) {
        this.cameraID = cameraID;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }
}
