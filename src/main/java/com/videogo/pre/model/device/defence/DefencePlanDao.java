/*
 * Describes DefencePlan to the shared Realm DAO base class. The constructor passes the model class
 * and the session. newModelHolder returns a holder that maps each field name to a getter/setter
 * pair and marks "key" as the String key field. Every accessor goes through realmGet$/realmSet$,
 * so the holder reads and writes the same fields as the parceller. copy builds a new DefencePlan
 * from the source's values.
 */
package com.videogo.pre.model.device.defence;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;

import io.realm.RealmList;

public class DefencePlanDao extends RealmDao<DefencePlan,String> {
    public DefencePlanDao(DbSession session){
        super(DefencePlan.class,session);
    }
    @Override
    public ModelHolder<DefencePlan, String> newModelHolder() {
        return new ModelHolder<DefencePlan, String>() {
            {
                // The key field is assigned to keyField and also put into fields under its own
                // name, so it is reachable both ways.
                keyField = new ModelField<DefencePlan, String>("key") {
                    @Override
                    public String getFieldValue(DefencePlan defencePlan) {
                        return defencePlan.realmGet$key();
                    }

                    @Override
                    public void setFieldValue(DefencePlan defencePlan, String s) {
                        defencePlan.realmSet$key(s);
                    }
                };
                // Map keys come from getFieldName, so each entry is stored under the exact name
                // given to its ModelField, matching the model's field names.
                fields.put(keyField.getFieldName(), keyField);
                ModelField deviceSerial = new ModelField<DefencePlan, String>("deviceSerial") {
                    @Override
                    public String getFieldValue(DefencePlan defencePlan) {
                        return defencePlan.realmGet$deviceSerial();
                    }

                    @Override
                    public void setFieldValue(DefencePlan defencePlan, String s) {
                        defencePlan.realmSet$deviceSerial(s);
                    }
                };
                fields.put(deviceSerial.getFieldName(), deviceSerial);
                // Channel and enable are typed Integer, and their setters unbox the value, so
                // passing null throws a NullPointerException.
                ModelField channel = new ModelField<DefencePlan, Integer>("channelNo") {
                    @Override
                    public Integer getFieldValue(DefencePlan defencePlan) {
                        return defencePlan.realmGet$channelNo();
                    }

                    @Override
                    public void setFieldValue(DefencePlan defencePlan, Integer s) {
                        defencePlan.realmSet$channelNo(s);
                    }
                };
                fields.put(channel.getFieldName(), channel);
                ModelField enable = new ModelField<DefencePlan, Integer>("enable") {
                    @Override
                    public Integer getFieldValue(DefencePlan defencePlan) {
                        return defencePlan.realmGet$enable();
                    }

                    @Override
                    public void setFieldValue(DefencePlan defencePlan, Integer s) {
                        defencePlan.realmSet$enable(s);
                    }
                };
                fields.put(enable.getFieldName(), enable);
                ModelField weekPlans = new ModelField<DefencePlan, RealmList<WeekPlan>>("weekPlans") {
                    @Override
                    public RealmList<WeekPlan> getFieldValue(DefencePlan defencePlan) {
                        return defencePlan.realmGet$weekPlans();
                    }

                    @Override
                    public void setFieldValue(DefencePlan defencePlan, RealmList<WeekPlan> s) {
                        defencePlan.realmSet$weekPlans(s);
                    }
                };
                fields.put(weekPlans.getFieldName(), weekPlans);
            }

            @Override
            public DefencePlan copy(DefencePlan defencePlan) {
                // Values are copied one by one, including key, so no key is regenerated. The
                // week-plan reference is passed over as is, so the copy and the source hold the
                // same list object.
                DefencePlan copy = new DefencePlan();
                copy.realmSet$key(defencePlan.realmGet$key());
                copy.realmSet$deviceSerial(defencePlan.realmGet$deviceSerial());
                copy.realmSet$channelNo(defencePlan.realmGet$channelNo());
                copy.realmSet$enable(defencePlan.realmGet$enable());
                copy.realmSet$weekPlans(defencePlan.realmGet$weekPlans());
                return copy;
            }
        };
    }
}
