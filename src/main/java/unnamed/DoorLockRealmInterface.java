/*
 * Getter and setter pairs for a door lock's state: deviceSerial, lockNum and batteryWorkStatus as
 * strings, and opentime, passwd, door status, timing and enable values as ints.
 */
package unnamed;

public interface DoorLockRealmInterface {

    String realmGet$deviceSerial();

    void realmSet$deviceSerial(String deviceSerial);

    String realmGet$lockNum();

    void realmSet$lockNum(String lockNum);

    int realmGet$opentime();

    void realmSet$opentime(int opentime);

    String realmGet$batteryWorkStatus();

    void realmSet$batteryWorkStatus(String batteryWorkStatus);

    /**
     * passwd is declared as an int, not a String.
     */
    int realmGet$passwd();

    void realmSet$passwd(int passwd);

    int realmGet$funcKeyEnable();

    void realmSet$funcKeyEnable(int funcKeyEnable);

    int realmGet$doorDskLoadStatus();

    void realmSet$doorDskLoadStatus(int doorDskLoadStatus);

    int realmGet$doorStatus();

    void realmSet$doorStatus(int doorStatus);

    int realmGet$warnToneDelayTime();

    void realmSet$warnToneDelayTime(int warnToneDelayTime);

    /**
     * callingenable, like funcKeyEnable, is an int rather than a boolean.
     */
    int realmGet$callingenable();

    void realmSet$callingenable(int callingenable);

}
