/*
 * Getters and setters for TimePlan's stored begin and end times, kept as strings.
 */
package unnamed;

/**
 * Stored fields of TimePlan.
 */
public interface TimePlanRealmProxyInterface {
    String realmGet$beginTime();
    void realmSet$beginTime(String beginTime);
    String realmGet$endTime();
    void realmSet$endTime(String endTime);
}
