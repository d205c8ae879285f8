/*
 * Describes TimePlan to the shared Realm DAO base class. newModelHolder maps the names "beginTime"
 * and "endTime" to accessors built on realmGet$/realmSet$, and copy makes a new TimePlan holding
 * both strings. The key type is Void and this holder assigns no keyField, in line with TimePlan
 * having no primary key field.
 */
package com.videogo.pre.model.device.defence;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;

public class TimePlanDao extends RealmDao<TimePlan, Void> {
    public TimePlanDao(DbSession session) {
        super(TimePlan.class, session);
    }

    @Override
    public ModelHolder<TimePlan, Void> newModelHolder() {
        return new ModelHolder<TimePlan, Void>() {
            {
                ModelField beginTime = new ModelField<TimePlan, String>("beginTime") {
                    @Override
                    public String getFieldValue(TimePlan timePlan) {
                        return timePlan.realmGet$beginTime();
                    }

                    @Override
                    public void setFieldValue(TimePlan timePlan, String s) {
                        timePlan.realmSet$beginTime(s);
                    }
                };
                fields.put(beginTime.getFieldName(), beginTime);
                ModelField endTime = new ModelField<TimePlan, String>("endTime") {
                    @Override
                    public String getFieldValue(TimePlan timePlan) {
                        return timePlan.realmGet$endTime();
                    }

                    @Override
                    public void setFieldValue(TimePlan timePlan, String s) {
                        timePlan.realmSet$endTime(s);
                    }
                };
                fields.put(endTime.getFieldName(), endTime);
            }

            @Override
            public TimePlan copy(TimePlan timePlan) {
                // The copy shares the source's string references, and Java strings cannot change,
                // so later edits to either object do not reach the other.
                TimePlan copy = new TimePlan();
                copy.realmSet$beginTime(timePlan.realmGet$beginTime());
                copy.realmSet$endTime(timePlan.realmGet$endTime());
                return copy;
            }
        };
    }
}
