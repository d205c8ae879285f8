/*
 * Describes DeviceSecretKey for a RealmDao keyed by String. The holder returned by newModelHolder
 * registers descriptors for deviceSerial, secretKey and version in the inherited fields map and
 * marks deviceSerial as keyField. Its copy method builds a new instance that carries the same
 * three values.
 */
package com.videogo.pre.model.device;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;

public class DeviceSecretKeyDao extends RealmDao<DeviceSecretKey, String> {


    /**
     * The model class and the session go to the RealmDao base unchanged.
     */
    public DeviceSecretKeyDao(DbSession dbSession) {
        super(DeviceSecretKey.class, dbSession);
    }

    @Override
    public ModelHolder<DeviceSecretKey, String> newModelHolder() {
        return new ModelHolder<DeviceSecretKey, String>() {
            {
                // The descriptor is named by the string deviceSerial, not by the local variable
                // name serialVal.
                ModelField<DeviceSecretKey, String> serialVal = new ModelField<DeviceSecretKey, String>("deviceSerial") {
                    @Override
                    public String getFieldValue(DeviceSecretKey object) {
                        return object.realmGet$deviceSerial();
                    }

                    @Override
                    public void setFieldValue(DeviceSecretKey object, String value) {
                        object.realmSet$deviceSerial(value);
                    }
                };
                fields.put(serialVal.getFieldName(), serialVal);
                // deviceSerial is the only descriptor set as keyField, which matches the DAO's
                // String key type.
                keyField = serialVal;

                // This descriptor is registered as secretKey, the Java property name. The JSON
                // name plainText from the model's Gson annotation plays no part here.
                ModelField<DeviceSecretKey, String> secretKeyVal = new ModelField<DeviceSecretKey, String>("secretKey") {
                    @Override
                    public String getFieldValue(DeviceSecretKey object) {
                        return object.realmGet$secretKey();
                    }

                    @Override
                    public void setFieldValue(DeviceSecretKey object, String value) {
                        object.realmSet$secretKey(value);
                    }
                };
                fields.put(secretKeyVal.getFieldName(), secretKeyVal);

                // version is an int in the model, so this Integer-typed descriptor boxes the value
                // on get and unboxes it on set. getFieldValue therefore never returns null, and
                // setFieldValue with a null value throws NullPointerException.
                ModelField<DeviceSecretKey, Integer> versionVal = new ModelField<DeviceSecretKey, Integer>("version") {
                    @Override
                    public Integer getFieldValue(DeviceSecretKey object) {
                        return object.realmGet$version();
                    }

                    @Override
                    public void setFieldValue(DeviceSecretKey object, Integer value) {
                        object.realmSet$version(value);
                    }
                };
                fields.put(versionVal.getFieldName(), versionVal);

            }

            // Copies all three properties, including the key string, onto a new instance.
            @Override
            public DeviceSecretKey copy(DeviceSecretKey object) {
                DeviceSecretKey result = new DeviceSecretKey();
                result.realmSet$deviceSerial(object.realmGet$deviceSerial());
                result.realmSet$secretKey(object.realmGet$secretKey());
                result.realmSet$version(object.realmGet$version());
                return result;
            }
        };
    }
}
