/*
 * Getter and setter pairs for a full device record: identity and model strings, firmware version
 * fields, network endpoints with remote and local ports, status and alarm values, sharing and
 * ownership data, and cloud and upgrade state. Most values are ints or strings; the rest are one
 * boolean, two longs, five nested objects and one RealmList of DeviceSwitchStatus. Each field has
 * exactly one getter and one setter, and the setter's parameter type matches the getter's return
 * type, so code can copy a device field by field without conversions.
 */
package unnamed;

import com.videogo.pre.model.device.DeviceExtStatus;
import com.videogo.pre.model.device.DeviceHiddnsInfo;
import com.videogo.pre.model.device.DeviceOnlinePlan;
import com.videogo.pre.model.device.DeviceSwitchStatus;
import com.videogo.pre.model.device.DeviceWifiInfo;
import com.videogo.pre.model.device.defence.DefencePlan;

import io.realm.RealmList;

public interface RealmFieldAccessor {

    /**
     * deviceSerial and fullSerial are separate strings; nothing here ties one to the other.
     */
    String realmGet$deviceSerial();

    void realmSet$deviceSerial(String deviceSerial);

    String realmGet$fullSerial();

    void realmSet$fullSerial(String fullSerial);

    String realmGet$name();

    void realmSet$name(String name);

    /**
     * supportExt and supportExtShort are declared as two independent String fields with their own
     * accessors.
     */
    String realmGet$supportExt();

    void realmSet$supportExt(String supportExt);

    String realmGet$supportExtShort();

    void realmSet$supportExtShort(String supportExtShort);

    String realmGet$type();

    void realmSet$type(String type);

    String realmGet$model();

    void realmSet$model(String model);

    String realmGet$fullModel();

    void realmSet$fullModel(String fullModel);

    /**
     * httpPort and streamPort have local counterparts further down (localHttpPort,
     * localStreamPort); all are plain ints with no range check in this interface.
     */
    int realmGet$httpPort();

    void realmSet$httpPort(int httpPort);

    int realmGet$streamPort();

    void realmSet$streamPort(int streamPort);

    String realmGet$devicePicUrl();

    void realmSet$devicePicUrl(String devicePicUrl);

    String realmGet$devicePreUrl();

    void realmSet$devicePreUrl(String devicePreUrl);

    int realmGet$supportChannelNum();

    void realmSet$supportChannelNum(int supportChannelNum);

    /**
     * version and releaseVersion are strings, while isNeedUpgrade and upgradeStatus are ints.
     */
    String realmGet$version();

    void realmSet$version(String version);

    String realmGet$releaseVersion();

    void realmSet$releaseVersion(String releaseVersion);

    int realmGet$isNeedUpgrade();

    void realmSet$isNeedUpgrade(int isNeedUpgrade);

    /**
     * vtmIp is declared here, but vtmDomain and vtmPort appear further down; the three are
     * separate fields.
     */
    String realmGet$vtmIp();

    void realmSet$vtmIp(String vtmIp);

    int realmGet$cloudServiceStatus();

    void realmSet$cloudServiceStatus(int cloudServiceStatus);

    int realmGet$defence();

    void realmSet$defence(int defence);

    /**
     * isEncrypt is an int flag held apart from the encryptPwd string.
     */
    int realmGet$isEncrypt();

    void realmSet$isEncrypt(int isEncrypt);

    String realmGet$encryptPwd();

    void realmSet$encryptPwd(String encryptPwd);

    int realmGet$netType();

    void realmSet$netType(int netType);

    String realmGet$diskStatus();

    void realmSet$diskStatus(String diskStatus);

    int realmGet$diskNum();

    void realmSet$diskNum(int diskNum);

    int realmGet$deviceStatus();

    void realmSet$deviceStatus(int deviceStatus);

    /**
     * deviceIp and devicePort pair with localIp and localDevicePort below; cmdPort and
     * localCmdPort follow the same split.
     */
    String realmGet$deviceIp();

    void realmSet$deviceIp(String deviceIp);

    int realmGet$devicePort();

    void realmSet$devicePort(int devicePort);

    int realmGet$localDevicePort();

    void realmSet$localDevicePort(int localDevicePort);

    String realmGet$localIp();

    void realmSet$localIp(String localIp);

    int realmGet$localHttpPort();

    void realmSet$localHttpPort(int localHttpPort);

    int realmGet$localStreamPort();

    void realmSet$localStreamPort(int localStreamPort);

    int realmGet$cmdPort();

    void realmSet$cmdPort(int cmdPort);

    int realmGet$localCmdPort();

    void realmSet$localCmdPort(int localCmdPort);

    /**
     * delete is the only boolean in this interface.
     */
    boolean realmGet$delete();

    void realmSet$delete(boolean delete);

    int realmGet$lightStatus();

    void realmSet$lightStatus(int lightStatus);

    int realmGet$alarmStatus();

    void realmSet$alarmStatus(int alarmStatus);

    int realmGet$alarmSoundMode();

    void realmSet$alarmSoundMode(int alarmSoundMode);

    int realmGet$privateStatus();

    void realmSet$privateStatus(int privateStatus);

    int realmGet$offlineNotify();

    void realmSet$offlineNotify(int offlineNotify);

    /**
     * belongSerial, belongNo and belongState form a group of three fields: a string and two ints.
     */
    String realmGet$belongSerial();

    void realmSet$belongSerial(String belongSerial);

    int realmGet$belongNo();

    void realmSet$belongNo(int belongNo);

    int realmGet$belongState();

    void realmSet$belongState(int belongState);

    /**
     * shareId is one of only two long fields, the other being streamStopTime.
     */
    long realmGet$shareId();

    void realmSet$shareId(long shareId);

    String realmGet$shareOwner();

    void realmSet$shareOwner(String shareOwner);

    int realmGet$upgradeStatus();

    void realmSet$upgradeStatus(int upgradeStatus);

    int realmGet$batteryStatus();

    void realmSet$batteryStatus(int batteryStatus);

    /**
     * casPort and casIp pair an int port with a String address, as ttsPort and ttsIp do further
     * down.
     */
    int realmGet$casPort();

    void realmSet$casPort(int casPort);

    String realmGet$casIp();

    void realmSet$casIp(String casIp);

    String realmGet$userDeviceCreateTime();

    void realmSet$userDeviceCreateTime(String userDeviceCreateTime);

    /**
     * deviceExtStatus is the first of five nested objects, together with wifiInfo, defencePlan,
     * hiddnsInfo and onlinePlan.
     */
    DeviceExtStatus realmGet$deviceExtStatus();

    void realmSet$deviceExtStatus(DeviceExtStatus deviceExtStatus);

    String realmGet$vtmDomain();

    void realmSet$vtmDomain(String vtmDomain);

    int realmGet$order();

    void realmSet$order(int order);

    int realmGet$vtmPort();

    void realmSet$vtmPort(int vtmPort);

    int realmGet$upnp();

    void realmSet$upnp(int upnp);

    int realmGet$cloudExpireDay();

    void realmSet$cloudExpireDay(int cloudExpireDay);

    long realmGet$streamStopTime();

    void realmSet$streamStopTime(long streamStopTime);

    int realmGet$ttsPort();

    void realmSet$ttsPort(int ttsPort);

    String realmGet$ezDeviceCapability();

    void realmSet$ezDeviceCapability(String ezDeviceCapability);

    String realmGet$ttsIp();

    void realmSet$ttsIp(String ttsIp);

    DeviceWifiInfo realmGet$wifiInfo();

    void realmSet$wifiInfo(DeviceWifiInfo wifiInfo);

    DefencePlan realmGet$defencePlan();

    void realmSet$defencePlan(DefencePlan defencePlan);

    DeviceHiddnsInfo realmGet$hiddnsInfo();

    void realmSet$hiddnsInfo(DeviceHiddnsInfo hiddnsInfo);

    DeviceOnlinePlan realmGet$onlinePlan();

    void realmSet$onlinePlan(DeviceOnlinePlan onlinePlan);

    /**
     * switches is a RealmList, so its setter takes the list as a whole rather than adding one
     * DeviceSwitchStatus.
     */
    RealmList<DeviceSwitchStatus> realmGet$switches();

    void realmSet$switches(RealmList<DeviceSwitchStatus> switches);
}
