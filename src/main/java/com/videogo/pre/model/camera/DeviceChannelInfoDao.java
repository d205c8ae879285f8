/*
 * Describes DeviceChannelInfo to the RealmDao base as a table of named field accessors plus a copy
 * routine, with the String key as the primary key. newModelHolder fills the holder's fields map,
 * one ModelField per model field and each registered under its Java field name, and marks the key
 * field as keyField. Every accessor goes through the model's realmGet$/realmSet$ methods, so a
 * value set here skips the key rebuilding that the public setters perform. copy builds a detached
 * instance and moves each value across without deep-copying linked objects.
 */
package com.videogo.pre.model.camera;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;
import com.videogo.pre.model.device.defence.DefencePlan;

import io.realm.RealmList;

/**
 * The second type argument, String, is the primary key type and must match the type of the field
 * assigned to keyField.
 */
public class DeviceChannelInfoDao extends RealmDao<DeviceChannelInfo, String> {
    public DeviceChannelInfoDao(DbSession session) {
        // Passes the model class and the session on to the base DAO.
        super(DeviceChannelInfo.class, session);
    }

    @Override
    public ModelHolder<DeviceChannelInfo, String> newModelHolder() {
        // The instance initializer below runs once per holder and fills the inherited fields map
        // before the holder is returned.
        return new ModelHolder<DeviceChannelInfo, String>() {
            {
                // The names given to ModelField match the model's Java field names exactly. They
                // are also the keys the fields map is filled under.
                ModelField<DeviceChannelInfo, String> keyField = new ModelField<DeviceChannelInfo, String>("key") {
                    @Override
                    public String getFieldValue(DeviceChannelInfo item) {
                        return item.realmGet$key();
                    }

                    @Override
                    public void setFieldValue(DeviceChannelInfo item, String value) {
                        item.realmSet$key(value);
                    }
                };
                // The key field goes into the map like every other field, and is also the only
                // field assigned to keyField.
                fields.put(keyField.getFieldName(), keyField);
                this.keyField = keyField;

                ModelField<DeviceChannelInfo, String> deviceSerialField = new ModelField<DeviceChannelInfo, String>("deviceSerial") {
                    @Override
                    public String getFieldValue(DeviceChannelInfo item) {
                        return item.realmGet$deviceSerial();
                    }

                    @Override
                    public void setFieldValue(DeviceChannelInfo item, String value) {
                        // Setting deviceSerial through this accessor leaves key unchanged, unlike
                        // setDeviceSerial on the model.
                        item.realmSet$deviceSerial(value);
                    }
                };
                fields.put(deviceSerialField.getFieldName(), deviceSerialField);

                // Integer-typed fields box on get and unbox on set. Passing a null value to
                // setFieldValue therefore throws NullPointerException, because the realmSet$
                // method takes an int.
                ModelField<DeviceChannelInfo, Integer> channelNoField = new ModelField<DeviceChannelInfo, Integer>("channelNo") {
                    @Override
                    public Integer getFieldValue(DeviceChannelInfo item) {
                        return item.realmGet$channelNo();
                    }

                    @Override
                    public void setFieldValue(DeviceChannelInfo item, Integer value) {
                        // Like deviceSerial, changing channelNo here does not rebuild the key.
                        item.realmSet$channelNo(value);
                    }
                };
                fields.put(channelNoField.getFieldName(), channelNoField);

                // Same boxing rule as channelNo: a null value on set fails with
                // NullPointerException.
                ModelField<DeviceChannelInfo, Integer> signalStatusField = new ModelField<DeviceChannelInfo, Integer>("signalStatus") {
                    @Override
                    public Integer getFieldValue(DeviceChannelInfo item) {
                        return item.realmGet$signalStatus();
                    }

                    @Override
                    public void setFieldValue(DeviceChannelInfo item, Integer value) {
                        item.realmSet$signalStatus(value);
                    }
                };
                fields.put(signalStatusField.getFieldName(), signalStatusField);

                ModelField<DeviceChannelInfo, String> channelSerialField = new ModelField<DeviceChannelInfo, String>("channelSerial") {
                    @Override
                    public String getFieldValue(DeviceChannelInfo item) {
                        return item.realmGet$channelSerial();
                    }

                    @Override
                    public void setFieldValue(DeviceChannelInfo item, String value) {
                        item.realmSet$channelSerial(value);
                    }
                };
                fields.put(channelSerialField.getFieldName(), channelSerialField);

                ModelField<DeviceChannelInfo, String> firmwareVersionField = new ModelField<DeviceChannelInfo, String>("firmwareVersion") {
                    @Override
                    public String getFieldValue(DeviceChannelInfo item) {
                        return item.realmGet$firmwareVersion();
                    }

                    @Override
                    public void setFieldValue(DeviceChannelInfo item, String value) {
                        item.realmSet$firmwareVersion(value);
                    }
                };
                fields.put(firmwareVersionField.getFieldName(), firmwareVersionField);

                ModelField<DeviceChannelInfo, String> firmwareCodeField = new ModelField<DeviceChannelInfo, String>("firmwareCode") {
                    @Override
                    public String getFieldValue(DeviceChannelInfo item) {
                        return item.realmGet$firmwareCode();
                    }

                    @Override
                    public void setFieldValue(DeviceChannelInfo item, String value) {
                        item.realmSet$firmwareCode(value);
                    }
                };
                fields.put(firmwareCodeField.getFieldName(), firmwareCodeField);

                // globalStatus is an int on the model, so a null Integer cannot be stored here
                // either.
                ModelField<DeviceChannelInfo, Integer> globalStatusField = new ModelField<DeviceChannelInfo, Integer>("globalStatus") {
                    @Override
                    public Integer getFieldValue(DeviceChannelInfo item) {
                        return item.realmGet$globalStatus();
                    }

                    @Override
                    public void setFieldValue(DeviceChannelInfo item, Integer value) {
                        item.realmSet$globalStatus(value);
                    }
                };
                fields.put(globalStatusField.getFieldName(), globalStatusField);

                ModelField<DeviceChannelInfo, String> channelDevTypeField = new ModelField<DeviceChannelInfo, String>("channelDevType") {
                    @Override
                    public String getFieldValue(DeviceChannelInfo item) {
                        return item.realmGet$channelDevType();
                    }

                    @Override
                    public void setFieldValue(DeviceChannelInfo item, String value) {
                        item.realmSet$channelDevType(value);
                    }
                };
                fields.put(channelDevTypeField.getFieldName(), channelDevTypeField);

                // privacyStatus also unboxes on set, so a null value is rejected with
                // NullPointerException.
                ModelField<DeviceChannelInfo, Integer> privacyStatusField = new ModelField<DeviceChannelInfo, Integer>("privacyStatus") {
                    @Override
                    public Integer getFieldValue(DeviceChannelInfo item) {
                        return item.realmGet$privacyStatus();
                    }

                    @Override
                    public void setFieldValue(DeviceChannelInfo item, Integer value) {
                        item.realmSet$privacyStatus(value);
                    }
                };
                fields.put(privacyStatusField.getFieldName(), privacyStatusField);

                // Gets and sets the linked plan by reference, with no copy.
                ModelField<DeviceChannelInfo, DefencePlan> defencePlanField = new ModelField<DeviceChannelInfo, DefencePlan>("defencePlan") {
                    @Override
                    public DefencePlan getFieldValue(DeviceChannelInfo item) {
                        return item.realmGet$defencePlan();
                    }

                    @Override
                    public void setFieldValue(DeviceChannelInfo item, DefencePlan value) {
                        item.realmSet$defencePlan(value);
                    }
                };
                fields.put(defencePlanField.getFieldName(), defencePlanField);

                // The list accessor is typed RealmList of CameraSwitchStatus, while the model's
                // raw accessor returns an untyped RealmList.
                ModelField<DeviceChannelInfo, RealmList<CameraSwitchStatus>> switchStatusField = new ModelField<DeviceChannelInfo, RealmList<CameraSwitchStatus>>("switchStatus") {
                    @Override
                    public RealmList<CameraSwitchStatus> getFieldValue(DeviceChannelInfo item) {
                        return item.realmGet$switchStatus();
                    }

                    @Override
                    public void setFieldValue(DeviceChannelInfo item, RealmList<CameraSwitchStatus> value) {
                        item.realmSet$switchStatus(value);
                    }
                };

                // After this line the map holds twelve entries, one for each of the model's twelve
                // fields.
                fields.put(switchStatusField.getFieldName(), switchStatusField);
            }

            @Override
            public DeviceChannelInfo copy(DeviceChannelInfo source) {
                // Built with the no-argument constructor, so the key stays null until the next
                // line sets it.
                DeviceChannelInfo target = new DeviceChannelInfo();
                target.realmSet$key(source.realmGet$key());
                target.realmSet$deviceSerial(source.realmGet$deviceSerial());
                target.realmSet$channelNo(source.realmGet$channelNo());
                target.realmSet$signalStatus(source.realmGet$signalStatus());
                target.realmSet$channelSerial(source.realmGet$channelSerial());
                target.realmSet$firmwareVersion(source.realmGet$firmwareVersion());
                target.realmSet$firmwareCode(source.realmGet$firmwareCode());
                target.realmSet$globalStatus(source.realmGet$globalStatus());
                target.realmSet$channelDevType(source.realmGet$channelDevType());
                target.realmSet$privacyStatus(source.realmGet$privacyStatus());
                target.realmSet$defencePlan(source.realmGet$defencePlan());
                target.realmSet$switchStatus(source.realmGet$switchStatus());
                return target;
            }
        };
    }
}
