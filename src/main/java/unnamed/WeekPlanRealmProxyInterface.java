/*
 * Getters and setters for WeekPlan's stored weekday and its list of time plans.
 */
package unnamed;

import io.realm.RealmList;

/**
 * Stored fields of WeekPlan.
 */
public interface WeekPlanRealmProxyInterface {
    int realmGet$weekDay();
    void realmSet$weekDay(int weekDay);
    RealmList realmGet$timePlan();
    void realmSet$timePlan(RealmList timePlan);
}
