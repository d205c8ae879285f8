/*
 * Maps DeviceHiddnsInfo records for a RealmDao keyed by a String serial, describing each stored
 * property as a named ModelField whose getter and setter go only through the model's
 * realmGet$/realmSet$ accessors. The constructor hands the model class and the DbSession to the
 * RealmDao base. newModelHolder builds a holder whose initializer puts nine descriptors, one per
 * property, into the inherited fields map and marks the deviceSerial descriptor as keyField. Its
 * copy method builds a new instance and carries the same nine properties across.
 */
package com.videogo.pre.model.device;

import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmDao;
import com.oblatix.ezdatasource.db.model.ModelField;
import com.oblatix.ezdatasource.db.model.ModelHolder;

/**
 * The second type argument, String, is the key type, and it matches the deviceSerial descriptor
 * that is chosen as keyField below.
 */
public class DeviceHiddnsInfoDao extends RealmDao<DeviceHiddnsInfo, String> {

    public DeviceHiddnsInfoDao(DbSession dbSession) {
        // The class literal tells the base which model type this DAO handles, and the session is
        // passed through unchanged.
        super(DeviceHiddnsInfo.class, dbSession);
    }

    /**
     * Returns a new anonymous holder on every call, and nothing is cached in this class.
     */
    @Override
    public ModelHolder<DeviceHiddnsInfo, String> newModelHolder() {
        return new ModelHolder<DeviceHiddnsInfo, String>() {
            {
                // This is an instance initializer block, so all descriptors are registered and
                // keyField is set while the holder is constructed, before newModelHolder returns
                // it. The string given to each ModelField is the property name the descriptor
                // stands for.
                ModelField<DeviceHiddnsInfo, String> deviceSerialVal = new ModelField<DeviceHiddnsInfo, String>("deviceSerial") {
                    @Override
                    public String getFieldValue(DeviceHiddnsInfo object) {
                        return object.realmGet$deviceSerial();
                    }

                    @Override
                    public void setFieldValue(DeviceHiddnsInfo object, String value) {
                        object.realmSet$deviceSerial(value);
                    }
                };
                // Each descriptor is stored under the name it reports through getFieldName, so the
                // map key always equals the descriptor's own name.
                fields.put(deviceSerialVal.getFieldName(), deviceSerialVal);
                // deviceSerial is the only descriptor assigned to keyField, which matches the
                // DAO's String key type.
                keyField = deviceSerialVal;

                // domain is a plain String property that is registered in fields but is not a key.
                ModelField<DeviceHiddnsInfo, String> domainVal = new ModelField<DeviceHiddnsInfo, String>("domain") {
                    @Override
                    public String getFieldValue(DeviceHiddnsInfo object) {
                        return object.realmGet$domain();
                    }

                    @Override
                    public void setFieldValue(DeviceHiddnsInfo object, String value) {
                        object.realmSet$domain(value);
                    }
                };
                fields.put(domainVal.getFieldName(), domainVal);

                // This descriptor and the seven that follow carry Integer values, and each reads
                // and writes the single property of the same name.
                ModelField<DeviceHiddnsInfo, Integer> upnpMappingModeVal = new ModelField<DeviceHiddnsInfo, Integer>("upnpMappingMode") {
                    @Override
                    public Integer getFieldValue(DeviceHiddnsInfo object) {
                        return object.realmGet$upnpMappingMode();
                    }

                    @Override
                    public void setFieldValue(DeviceHiddnsInfo object, Integer value) {
                        object.realmSet$upnpMappingMode(value);
                    }
                };
                fields.put(upnpMappingModeVal.getFieldName(), upnpMappingModeVal);

                ModelField<DeviceHiddnsInfo, Integer> hiddnsHttpPortVal = new ModelField<DeviceHiddnsInfo, Integer>("hiddnsHttpPort") {
                    @Override
                    public Integer getFieldValue(DeviceHiddnsInfo object) {
                        return object.realmGet$hiddnsHttpPort();
                    }

                    @Override
                    public void setFieldValue(DeviceHiddnsInfo object, Integer value) {
                        object.realmSet$hiddnsHttpPort(value);
                    }
                };
                fields.put(hiddnsHttpPortVal.getFieldName(), hiddnsHttpPortVal);

                // localHiddnsHttpPort is a separate property from hiddnsHttpPort, so each one gets
                // its own entry in fields.
                ModelField<DeviceHiddnsInfo, Integer> localHiddnsHttpPortVal = new ModelField<DeviceHiddnsInfo, Integer>("localHiddnsHttpPort") {
                    @Override
                    public Integer getFieldValue(DeviceHiddnsInfo object) {
                        return object.realmGet$localHiddnsHttpPort();
                    }

                    @Override
                    public void setFieldValue(DeviceHiddnsInfo object, Integer value) {
                        object.realmSet$localHiddnsHttpPort(value);
                    }
                };
                fields.put(localHiddnsHttpPortVal.getFieldName(), localHiddnsHttpPortVal);

                ModelField<DeviceHiddnsInfo, Integer> hiddnsCmdPortVal = new ModelField<DeviceHiddnsInfo, Integer>("hiddnsCmdPort") {
                    @Override
                    public Integer getFieldValue(DeviceHiddnsInfo object) {
                        return object.realmGet$hiddnsCmdPort();
                    }

                    @Override
                    public void setFieldValue(DeviceHiddnsInfo object, Integer value) {
                        object.realmSet$hiddnsCmdPort(value);
                    }
                };
                fields.put(hiddnsCmdPortVal.getFieldName(), hiddnsCmdPortVal);

                ModelField<DeviceHiddnsInfo, Integer> localHiddnsCmdPortVal = new ModelField<DeviceHiddnsInfo, Integer>("localHiddnsCmdPort") {
                    @Override
                    public Integer getFieldValue(DeviceHiddnsInfo object) {
                        return object.realmGet$localHiddnsCmdPort();
                    }

                    @Override
                    public void setFieldValue(DeviceHiddnsInfo object, Integer value) {
                        object.realmSet$localHiddnsCmdPort(value);
                    }
                };
                fields.put(localHiddnsCmdPortVal.getFieldName(), localHiddnsCmdPortVal);

                // mappingHiddnsCmdPort and mappingHiddnsHttpPort complete the nine entries. copy
                // below lists the same nine properties, so a new property must be added in both
                // places for a copy to carry it.
                ModelField<DeviceHiddnsInfo, Integer> mappingHiddnsCmdPortVal = new ModelField<DeviceHiddnsInfo, Integer>("mappingHiddnsCmdPort") {
                    @Override
                    public Integer getFieldValue(DeviceHiddnsInfo object) {
                        return object.realmGet$mappingHiddnsCmdPort();
                    }

                    @Override
                    public void setFieldValue(DeviceHiddnsInfo object, Integer value) {
                        object.realmSet$mappingHiddnsCmdPort(value);
                    }
                };
                fields.put(mappingHiddnsCmdPortVal.getFieldName(), mappingHiddnsCmdPortVal);

                ModelField<DeviceHiddnsInfo, Integer> mappingHiddnsHttpPortVal = new ModelField<DeviceHiddnsInfo, Integer>("mappingHiddnsHttpPort") {
                    @Override
                    public Integer getFieldValue(DeviceHiddnsInfo object) {
                        return object.realmGet$mappingHiddnsHttpPort();
                    }

                    @Override
                    public void setFieldValue(DeviceHiddnsInfo object, Integer value) {
                        object.realmSet$mappingHiddnsHttpPort(value);
                    }
                };
                fields.put(mappingHiddnsHttpPortVal.getFieldName(), mappingHiddnsHttpPortVal);

            }

            // Builds a detached copy by creating a new DeviceHiddnsInfo and assigning each of the
            // nine properties from the source through its accessors. The values are Strings and
            // Integers, which cannot be mutated, so later changes to either object do not reach
            // the other. A property that is missing from this list keeps its default value in the
            // copy.
            @Override
            public DeviceHiddnsInfo copy(DeviceHiddnsInfo object) {
                DeviceHiddnsInfo result = new DeviceHiddnsInfo();
                result.realmSet$deviceSerial(object.realmGet$deviceSerial());
                result.realmSet$domain(object.realmGet$domain());
                result.realmSet$upnpMappingMode(object.realmGet$upnpMappingMode());
                result.realmSet$hiddnsHttpPort(object.realmGet$hiddnsHttpPort());
                result.realmSet$localHiddnsHttpPort(object.realmGet$localHiddnsHttpPort());
                result.realmSet$hiddnsCmdPort(object.realmGet$hiddnsCmdPort());
                result.realmSet$localHiddnsCmdPort(object.realmGet$localHiddnsCmdPort());
                result.realmSet$mappingHiddnsCmdPort(object.realmGet$mappingHiddnsCmdPort());
                result.realmSet$mappingHiddnsHttpPort(object.realmGet$mappingHiddnsHttpPort());
                return result;
            }
        };
    }
}
