/*
 * Getter and setter pairs for a channel status record: identifiers (key, deviceSerial,
 * channelSerial, channelNo), firmware and channelDevType strings, int status fields, a DefencePlan
 * object and a list of CameraSwitchStatus entries.
 */
package unnamed;

import com.videogo.pre.model.camera.CameraSwitchStatus;
import com.videogo.pre.model.device.defence.DefencePlan;

import io.realm.RealmList;

public interface ChannelStatusRealmInterface {

    String realmGet$key();

    void realmSet$key(String key);

    /**
     * defencePlan links to a separate DefencePlan object rather than inline fields.
     */
    DefencePlan realmGet$defencePlan();

    void realmSet$defencePlan(DefencePlan defencePlan);

    int realmGet$globalStatus();

    void realmSet$globalStatus(int globalStatus);

    /**
     * switchStatus is a RealmList, Realm's list type, so the setter takes a whole list of
     * CameraSwitchStatus items rather than one item.
     */
    RealmList<CameraSwitchStatus> realmGet$switchStatus();

    void realmSet$switchStatus(RealmList<CameraSwitchStatus> switchStatus);

    int realmGet$signalStatus();

    void realmSet$signalStatus(int signalStatus);

    String realmGet$firmwareVersion();

    void realmSet$firmwareVersion(String firmwareVersion);

    String realmGet$deviceSerial();

    void realmSet$deviceSerial(String deviceSerial);

    String realmGet$channelSerial();

    void realmSet$channelSerial(String channelSerial);

    int realmGet$channelNo();

    void realmSet$channelNo(int channelNo);

    int realmGet$privacyStatus();

    void realmSet$privacyStatus(int privacyStatus);

    String realmGet$channelDevType();

    void realmSet$channelDevType(String channelDevType);

    String realmGet$firmwareCode();

    void realmSet$firmwareCode(String firmwareCode);
}
