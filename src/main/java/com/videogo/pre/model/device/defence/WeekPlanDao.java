/*
 * Describes WeekPlan to the shared Realm DAO base class. newModelHolder maps "weekDay" and
 * "timePlan" to accessors that use realmGet$/realmSet$, and copy builds a new WeekPlan from the
 * source's values. The key type is Void and no keyField is set, in line with WeekPlan having no
 * primary key field.
 */
package com.videogo.pre.model.device.defence;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;

import io.realm.RealmList;

public class WeekPlanDao extends RealmDao<WeekPlan, Void> {
    public WeekPlanDao(DbSession session) {
        super(WeekPlan.class, session);
    }

    @Override
    public ModelHolder<WeekPlan, Void> newModelHolder() {
        return new ModelHolder<WeekPlan, Void>() {
            {
                ModelField weekDay = new ModelField<WeekPlan, Integer>("weekDay") {
                    @Override
                    public Integer getFieldValue(WeekPlan weekPlan) {
                        return weekPlan.realmGet$weekDay();
                    }

                    @Override
                    public void setFieldValue(WeekPlan weekPlan, Integer s) {
                        // Unboxing the Integer throws a NullPointerException when the value passed
                        // in is null.
                        weekPlan.realmSet$weekDay(s);
                    }
                };
                fields.put(weekDay.getFieldName(), weekDay);
                ModelField timePlan = new ModelField<WeekPlan, RealmList<TimePlan>>("timePlan") {
                    @Override
                    public RealmList<TimePlan> getFieldValue(WeekPlan weekPlan) {
                        return weekPlan.realmGet$timePlan();
                    }

                    @Override
                    public void setFieldValue(WeekPlan weekPlan, RealmList<TimePlan> s) {
                        weekPlan.realmSet$timePlan(s);
                    }
                };
                fields.put(timePlan.getFieldName(), timePlan);

            }

            @Override
            public WeekPlan copy(WeekPlan weekPlan) {
                // The time list is passed over by reference, so the copy and the source share one
                // list object.
                WeekPlan copy = new WeekPlan();
                copy.realmSet$weekDay(weekPlan.realmGet$weekDay());
                copy.realmSet$timePlan(weekPlan.realmGet$timePlan());
                return copy;
            }
        };
    }
}
