/*
 * Gives the data-source layer a Realm DAO for DeviceExtStatus keyed by its String deviceSerial.
 * newModelHolder builds a ModelHolder whose instance initializer registers one ModelField per
 * persisted column, each reading and writing through the model's realmGet$/realmSet$ accessors,
 * and marks the deviceSerial field as keyField. The holder's copy method builds a detached
 * DeviceExtStatus carrying all ten values. Adding a column to DeviceExtStatus means adding a
 * ModelField here and a line in copy, or copy leaves that column at its constructor default.
 */
package com.videogo.pre.model.device;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;

public class DeviceExtStatusDao extends RealmDao<DeviceExtStatus, String> {
    public DeviceExtStatusDao(DbSession session) {
        super(DeviceExtStatus.class, session);
    }

    @Override
    public ModelHolder<DeviceExtStatus, String> newModelHolder() {
        // Each call returns a new holder with its own field set, filled by the initializer block
        // below when the holder is constructed.
        return new ModelHolder<DeviceExtStatus, String>() {
            {
                // Each name given to a ModelField is the matching field name in DeviceExtStatus
                // and is also the key it is put under in fields.
                ModelField field = new ModelField<DeviceExtStatus, String>("deviceSerial") {
                    @Override
                    public String getFieldValue(DeviceExtStatus model) {
                        return model.realmGet$deviceSerial();
                    }

                    @Override
                    public void setFieldValue(DeviceExtStatus model, String o) {
                        model.realmSet$deviceSerial(o);
                    }
                };
                fields.put(field.getFieldName(), field);
                // keyField is set only for deviceSerial, matching the String key type declared for
                // this DAO and the model's @PrimaryKey.
                keyField = field;
                // The same field variable is reused for every column; each instance is put into
                // fields before the variable is reassigned, so any reordering must keep each put
                // right after its assignment.
                field = new ModelField<DeviceExtStatus, Integer>("doorStatus") {
                    @Override
                    public Integer getFieldValue(DeviceExtStatus model) {
                        return model.realmGet$doorStatus();
                    }

                    @Override
                    public void setFieldValue(DeviceExtStatus model, Integer o) {
                        // The Integer argument is unboxed to int here, so passing null throws
                        // NullPointerException; the same holds for every Integer field below.
                        model.realmSet$doorStatus(o);
                    }
                };
                fields.put(field.getFieldName(), field);
                field = new ModelField<DeviceExtStatus, Integer>("passwd") {
                    @Override
                    public Integer getFieldValue(DeviceExtStatus model) {
                        return model.realmGet$passwd();
                    }

                    @Override
                    public void setFieldValue(DeviceExtStatus model, Integer o) {
                        model.realmSet$passwd(o);
                    }
                };
                fields.put(field.getFieldName(), field);
                field = new ModelField<DeviceExtStatus, Integer>("opentime") {
                    @Override
                    public Integer getFieldValue(DeviceExtStatus model) {
                        return model.realmGet$opentime();
                    }

                    @Override
                    public void setFieldValue(DeviceExtStatus model, Integer o) {
                        model.realmSet$opentime(o);
                    }
                };
                fields.put(field.getFieldName(), field);
                field = new ModelField<DeviceExtStatus, String>("lockNum") {
                    @Override
                    public String getFieldValue(DeviceExtStatus model) {
                        return model.realmGet$lockNum();
                    }

                    @Override
                    public void setFieldValue(DeviceExtStatus model, String o) {
                        model.realmSet$lockNum(o);
                    }
                };
                fields.put(field.getFieldName(), field);
                field = new ModelField<DeviceExtStatus, Integer>("funcKeyEnable") {
                    @Override
                    public Integer getFieldValue(DeviceExtStatus model) {
                        return model.realmGet$funcKeyEnable();
                    }

                    @Override
                    public void setFieldValue(DeviceExtStatus model, Integer o) {
                        model.realmSet$funcKeyEnable(o);
                    }
                };
                fields.put(field.getFieldName(), field);
                field = new ModelField<DeviceExtStatus, Integer>("warnToneDelayTime") {
                    @Override
                    public Integer getFieldValue(DeviceExtStatus model) {
                        return model.realmGet$warnToneDelayTime();
                    }

                    @Override
                    public void setFieldValue(DeviceExtStatus model, Integer o) {
                        model.realmSet$warnToneDelayTime(o);
                    }
                };
                fields.put(field.getFieldName(), field);
                // batteryWorkStatus is handled as raw text here; the JSON inside it is only parsed
                // by DeviceExtStatus.getBatteryValue.
                field = new ModelField<DeviceExtStatus, String>("batteryWorkStatus") {
                    @Override
                    public String getFieldValue(DeviceExtStatus model) {
                        return model.realmGet$batteryWorkStatus();
                    }

                    @Override
                    public void setFieldValue(DeviceExtStatus model, String o) {
                        model.realmSet$batteryWorkStatus(o);
                    }
                };
                fields.put(field.getFieldName(), field);
                field = new ModelField<DeviceExtStatus, Integer>("callingenable") {
                    @Override
                    public Integer getFieldValue(DeviceExtStatus model) {
                        return model.realmGet$callingenable();
                    }

                    @Override
                    public void setFieldValue(DeviceExtStatus model, Integer o) {
                        model.realmSet$callingenable(o);
                    }
                };
                fields.put(field.getFieldName(), field);
                field = new ModelField<DeviceExtStatus, Integer>("doorDskLoadStatus") {
                    @Override
                    public Integer getFieldValue(DeviceExtStatus model) {
                        return model.realmGet$doorDskLoadStatus();
                    }

                    @Override
                    public void setFieldValue(DeviceExtStatus model, Integer o) {
                        model.realmSet$doorDskLoadStatus(o);
                    }
                };
                fields.put(field.getFieldName(), field);
            }

            @Override
            public DeviceExtStatus copy(DeviceExtStatus source) {
                DeviceExtStatus newObject = new DeviceExtStatus();
                newObject.realmSet$deviceSerial(source.realmGet$deviceSerial());
                newObject.realmSet$doorStatus(source.realmGet$doorStatus());
                newObject.realmSet$passwd(source.realmGet$passwd());
                newObject.realmSet$opentime(source.realmGet$opentime());
                newObject.realmSet$lockNum(source.realmGet$lockNum());
                newObject.realmSet$funcKeyEnable(source.realmGet$funcKeyEnable());
                newObject.realmSet$warnToneDelayTime(source.realmGet$warnToneDelayTime());
                newObject.realmSet$batteryWorkStatus(source.realmGet$batteryWorkStatus());
                newObject.realmSet$callingenable(source.realmGet$callingenable());
                newObject.realmSet$doorDskLoadStatus(source.realmGet$doorDskLoadStatus());
                return newObject;
            }
        };
    }
}
