/*
 * Accessor pairs for a device's online schedule: onlineTimeBegin, onlineTimeEnd and onlineWeek as
 * strings, an int onlinePlan, and the deviceSerial.
 */
package unnamed;

public interface OnlinePlanRealmInterface {

    String realmGet$onlineTimeBegin();

    void realmSet$onlineTimeBegin(String onlineTimeBegin);

    String realmGet$onlineWeek();

    void realmSet$onlineWeek(String onlineWeek);

    int realmGet$onlinePlan();

    void realmSet$onlinePlan(int onlinePlan);

    String realmGet$deviceSerial();

    void realmSet$deviceSerial(String deviceSerial);

    String realmGet$onlineTimeEnd();

    void realmSet$onlineTimeEnd(String onlineTimeEnd);
}
