/*
 * Getter and setter pairs for a camera channel record, covering stream settings, status and an
 * alarm count, sharing and permission fields, and a link to a DeviceChannelInfo object. Every
 * accessor comes as a get/set pair on one named field, and most values are plain ints or strings.
 */
package unnamed;

import com.videogo.pre.model.camera.DeviceChannelInfo;

public interface CameraInfoRealmInterface {
    /**
     * streamBizUrl, videoLevel, forceStreamType, capability, cameraId, channelNo and deviceSerial
     * match CameraStreamInfoRealmInterface name for name and type for type.
     */
    String realmGet$streamBizUrl();

    void realmSet$streamBizUrl(String streamBizUrl);

    int realmGet$videoLevel();

    void realmSet$videoLevel(int videoLevel);

    int realmGet$forceStreamType();

    void realmSet$forceStreamType(int forceStreamType);

    int realmGet$defence();

    void realmSet$defence(int defence);

    int realmGet$defencePlanEnable();

    void realmSet$defencePlanEnable(int defencePlanEnable);

    /**
     * added is the only boolean here; flag-like fields such as isShared and defencePlanEnable are
     * ints.
     */
    boolean realmGet$added();

    void realmSet$added(boolean added);

    String realmGet$ticket();

    void realmSet$ticket(String ticket);

    int realmGet$status();

    void realmSet$status(int status);

    String realmGet$bigThumbnailUrl();

    void realmSet$bigThumbnailUrl(String bigThumbnailUrl);

    int realmGet$alarmCount();

    void realmSet$alarmCount(int alarmCount);

    String realmGet$capability();

    void realmSet$capability(String capability);

    int realmGet$voiceChannelNo();

    void realmSet$voiceChannelNo(int voiceChannelNo);

    int realmGet$powerStatus();

    void realmSet$powerStatus(int powerStatus);

    int realmGet$channelType();

    void realmSet$channelType(int channelType);

    String realmGet$cameraId();

    void realmSet$cameraId(String cameraId);

    int realmGet$channelNo();

    void realmSet$channelNo(int channelNo);

    String realmGet$inviterName();

    void realmSet$inviterName(String inviterName);

    String realmGet$deviceSerial();

    void realmSet$deviceSerial(String deviceSerial);

    String realmGet$cameraName();

    void realmSet$cameraName(String cameraName);

    int realmGet$isShared();

    void realmSet$isShared(int isShared);

    int realmGet$permission();

    void realmSet$permission(int permission);

    /**
     * deviceChannel points to a separate DeviceChannelInfo object instead of copying its fields
     * inline.
     */
    DeviceChannelInfo realmGet$deviceChannel();

    void realmSet$deviceChannel(DeviceChannelInfo deviceChannel);
}
