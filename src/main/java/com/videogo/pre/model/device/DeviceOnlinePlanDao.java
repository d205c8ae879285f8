/*
 * Describes DeviceOnlinePlan for a RealmDao keyed by its String deviceSerial. newModelHolder
 * returns a holder whose initializer registers five named ModelField descriptors in the inherited
 * fields map and marks the serial descriptor as keyField. Each descriptor reads and writes its
 * property only through the model's realmGet$/realmSet$ accessors, and copy assigns the same five
 * properties onto a new instance.
 */
package com.videogo.pre.model.device;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;

public class DeviceOnlinePlanDao extends RealmDao<DeviceOnlinePlan, String> {

    public DeviceOnlinePlanDao(DbSession dbSession) {
        // The model class and the session are passed to the RealmDao base unchanged.
        super(DeviceOnlinePlan.class, dbSession);
    }

    /**
     * A new anonymous holder is built on each call.
     */
    @Override
    public ModelHolder<DeviceOnlinePlan, String> newModelHolder() {
        return new ModelHolder<DeviceOnlinePlan, String>() {
            {
                // The initializer block runs during construction, so fields and keyField are
                // filled before the holder is returned.
                ModelField<DeviceOnlinePlan, String> deviceSerialVal = new ModelField<DeviceOnlinePlan, String>("deviceSerial") {
                    @Override
                    public String getFieldValue(DeviceOnlinePlan object) {
                        return object.realmGet$deviceSerial();
                    }

                    @Override
                    public void setFieldValue(DeviceOnlinePlan object, String value) {
                        object.realmSet$deviceSerial(value);
                    }
                };
                fields.put(deviceSerialVal.getFieldName(), deviceSerialVal);
                // The serial descriptor is the only one set as keyField, which matches the String
                // key type.
                keyField = deviceSerialVal;

                // onlinePlan is the only Integer-valued descriptor here, and the other four carry
                // Strings.
                ModelField<DeviceOnlinePlan, Integer> onlinePlanVal = new ModelField<DeviceOnlinePlan, Integer>("onlinePlan") {
                    @Override
                    public Integer getFieldValue(DeviceOnlinePlan object) {
                        return object.realmGet$onlinePlan();
                    }

                    @Override
                    public void setFieldValue(DeviceOnlinePlan object, Integer value) {
                        object.realmSet$onlinePlan(value);
                    }
                };
                fields.put(onlinePlanVal.getFieldName(), onlinePlanVal);

                // The begin time, end time and week are stored as Strings and passed through as
                // they are. This class does no parsing or range check on them.
                ModelField<DeviceOnlinePlan, String> onlineTimeBeginVal = new ModelField<DeviceOnlinePlan, String>("onlineTimeBegin") {
                    @Override
                    public String getFieldValue(DeviceOnlinePlan object) {
                        return object.realmGet$onlineTimeBegin();
                    }

                    @Override
                    public void setFieldValue(DeviceOnlinePlan object, String value) {
                        object.realmSet$onlineTimeBegin(value);
                    }
                };
                fields.put(onlineTimeBeginVal.getFieldName(), onlineTimeBeginVal);

                ModelField<DeviceOnlinePlan, String> onlineTimeEndVal = new ModelField<DeviceOnlinePlan, String>("onlineTimeEnd") {
                    @Override
                    public String getFieldValue(DeviceOnlinePlan object) {
                        return object.realmGet$onlineTimeEnd();
                    }

                    @Override
                    public void setFieldValue(DeviceOnlinePlan object, String value) {
                        object.realmSet$onlineTimeEnd(value);
                    }
                };
                fields.put(onlineTimeEndVal.getFieldName(), onlineTimeEndVal);

                ModelField<DeviceOnlinePlan, String> onlineWeekVal = new ModelField<DeviceOnlinePlan, String>("onlineWeek") {
                    @Override
                    public String getFieldValue(DeviceOnlinePlan object) {
                        return object.realmGet$onlineWeek();
                    }

                    @Override
                    public void setFieldValue(DeviceOnlinePlan object, String value) {
                        object.realmSet$onlineWeek(value);
                    }
                };
                fields.put(onlineWeekVal.getFieldName(), onlineWeekVal);

            }

            // Produces a detached copy one field at a time. Every property registered above also
            // appears here, so a new property needs an entry in both places.
            @Override
            public DeviceOnlinePlan copy(DeviceOnlinePlan object) {
                DeviceOnlinePlan result = new DeviceOnlinePlan();
                result.realmSet$deviceSerial(object.realmGet$deviceSerial());
                result.realmSet$onlinePlan(object.realmGet$onlinePlan());
                result.realmSet$onlineTimeBegin(object.realmGet$onlineTimeBegin());
                result.realmSet$onlineTimeEnd(object.realmGet$onlineTimeEnd());
                result.realmSet$onlineWeek(object.realmGet$onlineWeek());
                return result;
            }
        };
    }
}
