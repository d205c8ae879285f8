/*
 * Getter and setter pairs for a camera address entry: domain, internalIp, externalIp, idcType,
 * memo and cameraId as strings, with port, isBackup and forceStreamType as ints.
 */
package unnamed;

public interface CameraAddressRealmInterface {

    String realmGet$domain();

    void realmSet$domain(String domain);

    String realmGet$internalIp();

    void realmSet$internalIp(String internalIp);

    String realmGet$idcType();

    void realmSet$idcType(String idcType);

    /**
     * isBackup is an int rather than a boolean, so callers test it against numbers.
     */
    int realmGet$isBackup();

    void realmSet$isBackup(int isBackup);

    String realmGet$cameraId();

    void realmSet$cameraId(String cameraId);

    int realmGet$port();

    void realmSet$port(int port);

    String realmGet$memo();

    void realmSet$memo(String memo);

    String realmGet$externalIp();

    void realmSet$externalIp(String externalIp);

    int realmGet$forceStreamType();

    void realmSet$forceStreamType(int forceStreamType);
}
