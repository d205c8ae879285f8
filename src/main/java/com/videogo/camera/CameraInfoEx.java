/*
 * In-memory record of one channel of a cloud device, filled through setters and read through the
 * ChannelInfo interface by channel lists and playback. Several ChannelInfo methods map onto these
 * fields: the stream type follows videoLevel, online follows status, and setOnline with isEnabled
 * share the checked flag. Permissions are one bit mask queried a bit at a time. copyFrom lets one
 * instance take over another's values.
 */
package com.videogo.camera;

import com.videogo.deviceability.ConvertStreamPara;
import com.videogo.deviceability.CustomCompress;

import unnamed.ChannelInfo;

/**
 * One camera (channel) of a cloud device as the app keeps it in memory: identity, name, stream
 * choice (video level and capability) and the user's permission mask on it.
 */
public class CameraInfoEx implements ChannelInfo {
    private String cameraId;
    private String deviceSerial;
    private int channelNo;
    private int channelType;
    private int voiceChannelNo;
    private String name;
    private String bigThumbnailUrl;
    /**
     * Read back only by isValid.
     */
    private boolean added;
    /**
     * Shared by setOnline and isEnabled; apart from copyFrom, nothing else writes it.
     */
    private boolean checked;
    private int alarmCount;
    /** -1 until a level is chosen; 2 and above is high definition. */
    private int videoLevel = -1;
    /** Enabled flag per video level, e.g. "1-2-2". */
    private String capability = "";
    private int defencePlanEnable;
    private com.videogo.restful.bean.resp.DeviceChannelInfo deviceChannel;
    /** Bit mask of {@link CameraPermission} values. */
    private int permission;
    private int defence;
    /** 1 online, 0 offline. */
    private int status;
    private int cameraType;
    private String deviceVersion;
    private boolean isDefault;
    private String deviceType;
    /** The stream playback is converted to, and the custom quality it was picked as. */
    public final StreamInfo streamInfo = new StreamInfo();
    /**
     * Both holders are final and created with the camera, so their inner fields can be set without
     * null checks on the holders. copyFrom leaves them untouched.
     */
    public final QualityInfo qualityInfo = new QualityInfo();

    /**
     * Only 1 means shared, as isShared() reads it; any other value means not shared.
     */
    public int isShared;
    public String inviterName;
    public int forceStreamType;
    public String streamBizUrl;
    public String ticket;
    public int powerStatus;
    /** Position on the multi-screen layout; -1 none, -2 the whole-device entry. */
    /** For a channel shared with limits: 2 or 5 restrict it to the permissions granted. */
    public int channelLimitType;
    /**
     * Starts at -1, meaning not placed. isHidden tests for -2, and copyFrom carries the value
     * over.
     */
    public int screenIndex = -1;
    public int localState;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    @Override
    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setVoiceChannelNo(int voiceChannelNo) {
        this.voiceChannelNo = voiceChannelNo;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBigThumbnailUrl(String bigThumbnailUrl) {
        this.bigThumbnailUrl = bigThumbnailUrl;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public int getVideoLevel() {
        return videoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public String getCapability() {
        return capability;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public void setDeviceChannel(com.videogo.restful.bean.resp.DeviceChannelInfo deviceChannel) {
        this.deviceChannel = deviceChannel;
    }

    public void setDefencePlanEnable(int defencePlanEnable) {
        this.defencePlanEnable = defencePlanEnable;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setForceStreamType(int forceStreamType) {
        this.forceStreamType = forceStreamType;
    }

    public void setStreamBizUrl(String streamBizUrl) {
        this.streamBizUrl = streamBizUrl;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /** A camera counts once the server lists it as added to the device. */
    public boolean isValid() {
        return added;
    }

    /** 1 for the main stream (high definition, level 2 and above), 2 for the sub stream. */
    @Override
    public int getStreamType() {
        // Levels 2 and 3 give 1 (main stream); 0, 1 or the unset -1 give 2 (sub stream).
        return videoLevel >= 2 ? 1 : 2;
    }

    public int getVideoPermission() {
        // Each permission getter returns 1 or 0, not a boolean. For example, permission 0x103
        // gives video 1, playback 1, alarm 0, talk 0 and ptz 1.
        return hasPermission(0x1);
    }

    public int getPlaybackPermission() {
        return hasPermission(0x2);
    }

    public int getAlarmPermission() {
        return hasPermission(0x4);
    }

    public int getTalkPermission() {
        return hasPermission(0x8);
    }

    public int getPtzPermission() {
        return hasPermission(0x100);
    }

    /** bit is the {@link CameraPermission} binary value. */
    private int hasPermission(int bit) {
        // Any bit shared with the mask yields 1. Every caller passes a single bit, so the result
        // answers for that one permission.
        return (permission & bit) != 0 ? 1 : 0;
    }

    /** Takes over every field of the other camera. */
    public void copyFrom(CameraInfoEx other) {
        // Both the primitives and the references are copied as they are. The strings are
        // immutable, so sharing them is harmless.
        cameraId = other.cameraId;
        deviceSerial = other.deviceSerial;
        channelNo = other.channelNo;
        channelType = other.channelType;
        voiceChannelNo = other.voiceChannelNo;
        name = other.name;
        bigThumbnailUrl = other.bigThumbnailUrl;
        added = other.added;
        alarmCount = other.alarmCount;
        videoLevel = other.videoLevel;
        capability = other.capability;
        defencePlanEnable = other.defencePlanEnable;
        permission = other.permission;
        defence = other.defence;
        status = other.status;
        cameraType = other.cameraType;
        deviceVersion = other.deviceVersion;
        isDefault = other.isDefault;
        deviceType = other.deviceType;
        isShared = other.isShared;
        inviterName = other.inviterName;
        forceStreamType = other.forceStreamType;
        streamBizUrl = other.streamBizUrl;
        ticket = other.ticket;
        powerStatus = other.powerStatus;
        screenIndex = other.screenIndex;
        localState = other.localState;
        channelLimitType = other.channelLimitType;
        checked = other.checked;
        // Copied by reference, so afterwards both cameras point at the same DeviceChannelInfo
        // object.
        deviceChannel = other.deviceChannel;
    }

    /** The server reports the channel online (status 1). */
    @Override
    public boolean isOnline() {
        // Any status other than 1, not only 0, counts as offline.
        return status == 1;
    }

    /** The whole-device entry of the multi-screen layout, which is no channel of its own. */
    public boolean isHidden() {
        return screenIndex == -2;
    }

    /** The channel lists' mark: picked (already playing, or checked in a list). */
    @Override
    public void setOnline(boolean online) {
        // Writes checked, the same flag that isEnabled reads; status and isOnline are unaffected.
        checked = online;
    }

    /** A cloud camera carries no picture size; 0 means unknown. */
    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        // Starts false, and changes only through setOnline or copyFrom.
        return checked;
    }

    @Override
    public String getSerial() {
        // Returns the same field as getDeviceSerial.
        return deviceSerial;
    }

    @Override
    public boolean isShared() {
        // Only the value 1 counts as shared.
        return isShared == 1;
    }

    /** Recording state is not part of the cloud camera record. */
    @Override
    public boolean isRecording() {
        return false;
    }

    public static class StreamInfo {
        /** null plays the recorded stream itself. */
        public ConvertStreamPara streamPara;
    }

    public static class QualityInfo {
        /** null until a custom quality is picked. */
        public CustomCompress customCompress;
    }
}
