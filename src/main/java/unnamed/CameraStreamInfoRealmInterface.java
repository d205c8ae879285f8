/*
 * Stream-related camera accessors: streamBizUrl, videoLevel, forceStreamType and capability,
 * declared alongside cameraId, an int channelNo and deviceSerial. Each field has one getter and
 * one setter with matching types.
 */
package unnamed;

public interface CameraStreamInfoRealmInterface {

    String realmGet$streamBizUrl();

    void realmSet$streamBizUrl(String streamBizUrl);

    int realmGet$videoLevel();

    void realmSet$videoLevel(int videoLevel);

    int realmGet$forceStreamType();

    void realmSet$forceStreamType(int forceStreamType);

    String realmGet$capability();

    void realmSet$capability(String capability);

    String realmGet$cameraId();

    void realmSet$cameraId(String cameraId);

    int realmGet$channelNo();

    void realmSet$channelNo(int channelNo);

    String realmGet$deviceSerial();

    void realmSet$deviceSerial(String deviceSerial);
}
