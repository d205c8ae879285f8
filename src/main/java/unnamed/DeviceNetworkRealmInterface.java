/*
 * Network and connection settings for a device: local and remote IPs, command, stream and device
 * ports, vtm and cas endpoints, p2pLinkKey with its int p2pKeyVersion, capability strings and a
 * nested EZStreamDeviceInfo. Each field is exposed as one getter and one setter of the same type.
 */
package unnamed;

import com.videogo.pre.model.device.EZStreamDeviceInfo;

public interface DeviceNetworkRealmInterface {

    /**
     * Ports are plain ints with no range check in this interface, and the local ports
     * (localStreamPort, localCmdPort) are kept apart from devicePort and cmdPort.
     */
    int realmGet$localStreamPort();

    void realmSet$localStreamPort(int localStreamPort);

    String realmGet$vtmDomain();

    void realmSet$vtmDomain(String vtmDomain);

    String realmGet$localIp();

    void realmSet$localIp(String localIp);

    String realmGet$model();

    void realmSet$model(String model);

    int realmGet$vtmPort();

    void realmSet$vtmPort(int vtmPort);

    String realmGet$casIp();

    void realmSet$casIp(String casIp);

    int realmGet$p2pKeyVersion();

    void realmSet$p2pKeyVersion(int p2pKeyVersion);

    String realmGet$deviceSerial();

    void realmSet$deviceSerial(String deviceSerial);

    String realmGet$supportExt();

    void realmSet$supportExt(String supportExt);

    int realmGet$devicePort();

    void realmSet$devicePort(int devicePort);

    String realmGet$vtmIp();

    void realmSet$vtmIp(String vtmIp);

    String realmGet$type();

    void realmSet$type(String type);

    int realmGet$cmdPort();

    void realmSet$cmdPort(int cmdPort);

    int realmGet$localCmdPort();

    void realmSet$localCmdPort(int localCmdPort);

    String realmGet$p2pLinkKey();

    void realmSet$p2pLinkKey(String p2pLinkKey);

    /**
     * ezStreamDeviceInfo refers to another object instead of flattening its fields.
     */
    EZStreamDeviceInfo realmGet$ezStreamDeviceInfo();

    void realmSet$ezStreamDeviceInfo(EZStreamDeviceInfo ezStreamDeviceInfo);

    int realmGet$casPort();

    void realmSet$casPort(int casPort);

    String realmGet$ezDeviceCapability();

    void realmSet$ezDeviceCapability(String ezDeviceCapability);

    /**
     * delete is the only boolean in this interface.
     */
    boolean realmGet$delete();

    void realmSet$delete(boolean delete);

    String realmGet$deviceIp();

    void realmSet$deviceIp(String deviceIp);

    int realmGet$supportChannelNum();

    void realmSet$supportChannelNum(int supportChannelNum);
}
